/*
 * Holds a reply listing subscription accounts: a result string, a total count and the
 * ObserverInfoEntity list.
 */
package com.lornelor.entity.observer;

import java.util.List;

/**
 * Answer of findSubscriptionList and findSevenDayMostList: the subscription accounts.
 */
public class SubscribleInfoBean {
    private String result;
    /**
     * Kept apart from data, so it need not equal data.size(); as an int it reads 0 when never set,
     * never null.
     */
    private int total;
    private List<ObserverInfoEntity> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ObserverInfoEntity> getData() {
        return data;
    }

    public void setData(List<ObserverInfoEntity> data) {
        this.data = data;
    }
}
