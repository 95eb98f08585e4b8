// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.config;

/** The host keyboard's state, as sent to updateState. */
public class HoneyBoardConfiguration {
    private final int themeType;
    private final int viewType;
    private final boolean dexMode;
    private final int inputType;
    private final int inputBindingUid;
    private final String viewExpandStatus;
    private final int editorInputType;

    public HoneyBoardConfiguration(int themeType, int viewType, boolean dexMode, int inputType,
            int inputBindingUid, String viewExpandStatus, int editorInputType) {
        this.themeType = themeType;
        this.viewType = viewType;
        this.dexMode = dexMode;
        this.inputType = inputType;
        this.inputBindingUid = inputBindingUid;
        this.viewExpandStatus = viewExpandStatus;
        this.editorInputType = editorInputType;
    }

    public int getThemeType() {
        return themeType;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isDexMode() {
        return dexMode;
    }

    public int getInputType() {
        return inputType;
    }

    public int getInputBindingUid() {
        return inputBindingUid;
    }

    public String getViewExpandStatus() {
        return viewExpandStatus;
    }

    public int getEditorInputType() {
        return editorInputType;
    }
}
