/*
 * A mutable holder for one int index, set by the constructor or by setIndex.
 */
package rec.event;

public class IndexHolder {
    int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public IndexHolder(int index){
        this.index = index;
    }
}
