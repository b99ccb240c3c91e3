/*
 * Pairs an id with a favorite flag. The no-argument constructor leaves fav false and id null until
 * the setters run, and both fields are package-private.
 */
package rec.event;

public class FavState {
    boolean fav;
    String id;
    public FavState(){

    }
    public FavState(boolean fav, String id){
        this.fav = fav;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
