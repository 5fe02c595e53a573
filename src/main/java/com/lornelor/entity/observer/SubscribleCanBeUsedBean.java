/*
 * Carries the reply listing the accounts a user may use: a result string and the
 * ObserverInfoEntity list, both null until set, with no checks in any accessor.
 */
package com.lornelor.entity.observer;

import java.util.List;

/**
 * Answer of findUserSubscriptionList: the accounts a user may use.
 */
public class SubscribleCanBeUsedBean {
    private String result;
    private List<ObserverInfoEntity> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ObserverInfoEntity> getData() {
        return data;
    }

    public void setData(List<ObserverInfoEntity> data) {
        this.data = data;
    }
}
