/*
 * Gson target for a page of the member's habits. Keys must match exactly, so the title arrives
 * under "hTitle" with a capital T, and toString returns it for the rows.
 */
package com.app.oneseventh.network.result;

import java.util.List;

public class MyHabitResult {
    private List<MyHabitList> list;
    private int total;

    public List<MyHabitList> getList() { return list; }

    public int getTotal() { return total; }

    public static class MyHabitList {
        private String habitId, hTitle;

        public String getHabitId() { return habitId; }

        public String gethTitle() { return hTitle; }

        @Override
        public String toString() { return hTitle; }
    }
}
