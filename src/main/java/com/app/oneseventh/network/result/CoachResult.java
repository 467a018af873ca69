/*
 * Gson target for a page of the habit list: list and total, plus habitId and htitle for each
 * entry, all filled by exact field name. toString gives htitle for the list rows.
 */
package com.app.oneseventh.network.result;

import java.util.List;

public class CoachResult {
    private List<CoachList> list;
    private int total;

    public List<CoachList> getList() { return list; }

    public int getTotal() { return total; }

    public static class CoachList {
        private String habitId, htitle;

        public String getHabitId() { return habitId; }

        public String getHtitle() { return htitle; }

        @Override
        public String toString() { return htitle; }
    }
}
