/*
 * Represents one row of a mixed channel list. cell_type holds the kind of row, and a matching list
 * or object holds its content. The constructors cover three cases: type only, type with talent
 * items, and life items with the type fixed to "life_channel". The no-argument constructor leaves
 * every field null.
 */
package rec.model.bean.category;

import java.util.List;

public class Columns {
    private List<ColumnItemTalentLife> talent_channel;
    private List<ColumnItemTalentLife> life_channel;
    /**
     * No constructor fills life_sir_fav_list or to_be_talent; they are set only through their
     * setters.
     */
    private ColumnFav life_sir_fav_list;
    private ColumnTobeTalent to_be_talent;
    private String cell_type;

    public Columns(){}

    public Columns(String cell_type){
        this.cell_type =cell_type;
    }
    /**
     * Whatever cell_type is passed, the items go into talent_channel and never into life_channel.
     */
    public Columns(String cell_type,List<ColumnItemTalentLife> items){
        this.cell_type =cell_type;
        this.talent_channel=items;
    }

    /**
     * Taking only a list means the caller cannot choose the type; it is always "life_channel", and
     * talent_channel stays null.
     */
    public Columns(List<ColumnItemTalentLife> life_channel) {
        this.cell_type="life_channel";
        this.life_channel = life_channel;
    }

    public String getCell_type() {
        return cell_type;
    }

    public void setCell_type(String cell_type) {
        this.cell_type = cell_type;
    }

    public List<ColumnItemTalentLife> getLife_channel() {
        return life_channel;
    }

    public void setLife_channel(List<ColumnItemTalentLife> life_channel) {
        this.life_channel = life_channel;
    }

    public ColumnFav getLife_sir_fav_list() {
        return life_sir_fav_list;
    }

    public void setLife_sir_fav_list(ColumnFav life_sir_fav_list) {
        this.life_sir_fav_list = life_sir_fav_list;
    }

    public List<ColumnItemTalentLife> getTalent_channel() {
        return talent_channel;
    }

    public void setTalent_channel(List<ColumnItemTalentLife> talent_channel) {
        this.talent_channel = talent_channel;
    }

    public ColumnTobeTalent getTo_be_talent() {
        return to_be_talent;
    }

    public void setTo_be_talent(ColumnTobeTalent to_be_talent) {
        this.to_be_talent = to_be_talent;
    }
}
