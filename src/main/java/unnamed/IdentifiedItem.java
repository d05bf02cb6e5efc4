/*
 * Holds an id and a name, both fixed by the constructor, and a position that only setPosition
 * changes. The constructor stores name as passed, so a null name replaces the empty default.
 */
package unnamed;

public class IdentifiedItem {
    private long id = 0;
    private long position = 0;
    private String name = "";
    
    public IdentifiedItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }
}
