/*
 * Holds a location entry with a section, a name, an optional full name and a selection flag. Only
 * the flag can change after construction, through setSelectLocation.
 */
package in.dordevan.fitmode.model;

public class AppLocation {

    private String name, section, fullName;

    private boolean selectLocation;


    public AppLocation(String section, String name, String fullName, boolean selectLocation) {
        this.section = section;
        this.name = name;
        this.fullName = fullName;
        this.selectLocation = selectLocation;
    }

    /**
     * Leaves fullName null, so getFullName returns null for objects built with this constructor.
     */
    public AppLocation(String section, String name, boolean selectLocation) {
        this.section = section;
        this.name = name;
        this.selectLocation = selectLocation;
    }

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }


    public boolean isSelectLocation() {
        return selectLocation;
    }

    public void setSelectLocation(boolean selectLocation) {
        this.selectLocation = selectLocation;
    }
}
