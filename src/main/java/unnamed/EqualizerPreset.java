package unnamed;

/**
 * Mutable holder for an equalizer preset: its id, name, icon, the seven band levels and whether it
 * is custom. Every field is a plain int or string with no range checks, and custom starts at 0.
 */
public class EqualizerPreset {
    private int custom = 0;
    private String name;
    private int icon;
    private int band50hz;
    private int band130hz;
    private int band320hz;
    private int band800hz;
    private int band2khz;
    private int band5khz;
    private int band12p5khz;
    private int id;
    
    /**
     * The other int fields default to 0 and the name to null until their setters run.
     */
    public int getCustom() {
        return custom;
    }
    
    public void setCustom(int value) {
        custom = value;
    }
    
    public void setName(String value) {
        name = value;
    }
    
    public String getName() {
        return name;
    }
    
    public void setIcon(int icon) {
        this.icon = icon;
    }
    
    public int getIcon() {
        return icon;
    }
    
    public void setBand50hz(int band50hz) {
        this.band50hz = band50hz;
    }
    
    public int getBand50hz() {
        return band50hz;
    }
    
    public void setBand130hz(int band130hz) {
        this.band130hz = band130hz;
    }
    
    public int getBand130hz() {
        return band130hz;
    }
    
    public void setBand320hz(int band320hz) {
        this.band320hz = band320hz;
    }
    
    public int getBand320hz() {
        return band320hz;
    }
    
    public void setBand800hz(int band800hz) {
        this.band800hz = band800hz;
    }
    
    public int getBand800hz() {
        return band800hz;
    }
    
    public void setBand2khz(int band2khz) {
        this.band2khz = band2khz;
    }
    
    public int getBand2khz() {
        return band2khz;
    }
    
    public void setBand5khz(int band5khz) {
        this.band5khz = band5khz;
    }
    
    public int getBand5khz() {
        return band5khz;
    }
    
    public void setBand12p5khz(int band12p5khz) {
        this.band12p5khz = band12p5khz;
    }
    
    public int getBand12p5khz() {
        return band12p5khz;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
}
