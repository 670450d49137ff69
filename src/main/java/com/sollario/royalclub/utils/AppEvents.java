package com.sollario.royalclub.utils;

import android.os.Bundle;

/**
 * Event posted on the EventBus: a code from AppConstants and, for a KYC step, that person's details.
 */
public class AppEvents {

    private int eventCode;
    private Bundle kycData;

    public AppEvents(int eventCode) {
        this.eventCode = eventCode;
    }

    public AppEvents(int eventCode, Bundle kycData) {
        this.eventCode = eventCode;
        this.kycData = kycData;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Bundle getKycData() {
        return kycData;
    }
}
