/*
 * Holds the reply to an account-name search: a result string beside the list of matching
 * ObserverInfoEntity accounts, both null until their setters run, with no checks in any accessor.
 */
package com.lornelor.entity.observer;

import java.util.List;

/**
 * Answer of findSubscriptionInfoList: the accounts whose name matches.
 */
public class SearchSubscribleResultBean {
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
