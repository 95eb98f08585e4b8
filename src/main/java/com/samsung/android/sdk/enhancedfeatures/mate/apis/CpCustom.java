package com.samsung.android.sdk.enhancedfeatures.mate.apis;

public class CpCustom {
    protected String cp_custm_txt;

    /**
     * @return get CP's customized text
     */
    public String getCpCustomText() {
        return cp_custm_txt;
    }

    /**
     * @param text set CP's customized text
     */
    public void setCpCustomText(String text) {
        cp_custm_txt = text;
    }

}
