/*
 * Part of the backend stand-in (see Backend): the store's business hours and its reservation slots.
 * Every date has the default pattern (one slot an hour while the store is open, each taking the
 * default count) until a manager changes one of its slots or closes it; from then on the date keeps
 * slots of its own, until it is restored to the default.
 */
package com.rentadex.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Schedule {

    /** One hour of a date: how many bookings it takes, and the cosmetic work's own count. */
    public static class Slot {
        public final int hour;
        public int acceptSum;
        /** 1: cosmetic bookings are counted apart (mrAcceptSum); 2: not. */
        public int mrIndependent = 2;
        public int mrAcceptSum;

        Slot(int hour, int acceptSum) {
            this.hour = hour;
            this.acceptSum = acceptSum;
        }
    }

    /** The hour the store opens and the hour it closes; the last slot starts an hour before. */
    public int openHour = 9;
    public int closeHour = 21;
    public int defaultAcceptSum = 3;
    /** The dates (midnight, ms) that have slots of their own. */
    private final Map<Long, List<Slot>> dates = new HashMap<>();

    /** The slots of a date (midnight, ms). */
    public List<Slot> slots(long day) {
        List<Slot> own = dates.get(day);
        return own != null ? own : defaults();
    }

    /** The date's own slots, to be changed: made from the default pattern the first time. */
    List<Slot> own(long day) {
        return dates.computeIfAbsent(day, d -> defaults());
    }

    /** The date goes back to the default pattern. */
    void restore(long day) {
        dates.remove(day);
    }

    private List<Slot> defaults() {
        List<Slot> slots = new ArrayList<>();
        for (int hour = openHour; hour < closeHour; hour++) {
            slots.add(new Slot(hour, defaultAcceptSum));
        }
        return slots;
    }
}
