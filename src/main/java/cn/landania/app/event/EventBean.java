package cn.landania.app.event;

import cn.landania.app.model.Auction;

import java.util.ArrayList;

/**
 * Event posted on the event bus: which event it is and the object it carries (a share, an id, a
 * sort key...). Auction-state events carry the auctions and the server time instead.
 */
public class EventBean {

    private final EventsEnum event;
    private Object object;
    private ArrayList<Auction> auctions;
    /**
     * Stays 0, and auctions stays null, in events built by the first two constructors. object is
     * null in events built by the first and third.
     */
    private long serviceTime;

    public EventBean(EventsEnum event) {
        this.event = event;
    }

    public EventBean(EventsEnum event, Object object) {
        this.event = event;
        this.object = object;
    }

    /**
     * No setters follow, so an event's contents are fixed once it is built.
     */
    public EventBean(EventsEnum event, ArrayList<Auction> auctions, long serviceTime) {
        this.event = event;
        this.auctions = auctions;
        this.serviceTime = serviceTime;
    }

    public EventsEnum getEvent() {
        return event;
    }

    public Object getObject() {
        return object;
    }

    public ArrayList<Auction> getAuctions() {
        return auctions;
    }

    public long getServiceTime() {
        return serviceTime;
    }
}
