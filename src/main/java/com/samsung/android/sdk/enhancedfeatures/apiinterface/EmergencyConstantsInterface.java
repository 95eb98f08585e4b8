package com.samsung.android.sdk.enhancedfeatures.apiinterface;

/**
 * The emergency-mode constants of the platform: the state-change broadcast action and the values
 * of its enabling and disabled states.
 */
public interface EmergencyConstantsInterface {
    String getEmergencyStateChanged();

    int getModeEnabling();

    int getModeDisabled();
}
