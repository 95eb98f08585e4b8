/*
 * Carries one boolean flag, isDisable, as a message created through newBuilder(...).build() or
 * fromJson and written out with toJson. Any boolean value is accepted, so validate has nothing to
 * check and build does not call it.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class UpdateNavigationBarReqeust implements Message {
    private final boolean isDisable;

    /**
     * Private, so outside code can only get an instance through newBuilder or fromJson.
     */
    private UpdateNavigationBarReqeust(Builder builder) {
        this.isDisable = builder.isDisable;
    }

    public static UpdateNavigationBarReqeust fromJson(String json) {
        UpdateNavigationBarReqeust updateNavigationBarReqeust;
        try {
            updateNavigationBarReqeust = GsonHelper.fromJson(json, UpdateNavigationBarReqeust.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // validate is empty, so this call never rejects a parsed object.
        updateNavigationBarReqeust.validate();
        return updateNavigationBarReqeust;
    }

    public static Builder newBuilder(boolean isDisable) {
        return new Builder(isDisable);
    }

    public boolean getIsDisable() {
        return this.isDisable;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
    }

    public static final class Builder implements Message.Builder {
        private boolean isDisable;

        private Builder(boolean isDisable) {
            this.isDisable = isDisable;
        }

        @Override
        public UpdateNavigationBarReqeust build() {
            return new UpdateNavigationBarReqeust(this);
        }
    }
}
