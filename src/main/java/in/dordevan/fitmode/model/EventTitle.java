/*
 * Pairs a title with a list of Event objects. The list reference is stored as given, so changes
 * the caller later makes to that list show through getEventArrayList.
 */
package in.dordevan.fitmode.model;

import java.util.ArrayList;

public class EventTitle {

    private String title;
    private ArrayList<Event> eventArrayList;

    public EventTitle(String title, ArrayList<Event> eventArrayList) {
        this.title = title;
        this.eventArrayList = eventArrayList;
    }

    public ArrayList<Event> getEventArrayList() {
        return eventArrayList;
    }

    public String getTitle() {
        return title;
    }
}
