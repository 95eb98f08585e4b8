package com.samsung.android.sdk.smp;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.smp.common.util.ApiValidationCheckUtil;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;

import java.util.HashMap;
import java.util.Map;

import com.samsung.android.sdk.smp.common.util.NamedArgument;

/**
 * This class is provided to set customized Smp configuration.
 */

public class SmpConfiguration {

    /**
     * Held only in this static field and never passed to SmpInterfaceImpl, so it reads 0 until
     * setNotifSmallIcon runs. It is not kept across a process restart.
     */
    static private int mSmallIconId;

    /**
     * This class is provided to select and apply notification channel to use when a new message arrives.
     */
    @TargetApi(26)
    public static class ChannelInfo {
        /**
         * Notification Channel Type
         */
        public enum Type {
            /**
             * Notice
             */
            Notice,
            /**
             * Marketing
             */
            Marketing
        }

        /**
         * For an instance made by Builder, this map holds an id for both Notice and Marketing. The
         * constructor puts both, and apply() can only replace them with non-null ids.
         */
        private final Map<Type, String> mChannels;

        /**
         * Private, so instances come only from Builder.build().
         */
        private ChannelInfo(Map<Type, String> channels) {
            this.mChannels = channels;
        }

        /**
         * Private accessor; the setNotifChannel overloads use it to hand the whole type-to-id map
         * to SmpInterfaceImpl.
         */
        private Map<Type, String> getChannels() {
            return mChannels;
        }

        /**
         * Get assigned channel id by Channel type.
         *
         * @param channelType NotificationChannel type (SmpConfiguration.ChannelInfo.Type)
         * @return notification channel id
         */
        public String getChannelId(Type channelType) {
            // Returns null only for a type with no entry, which a Builder-made instance never has.
            return mChannels.get(channelType);
        }

        /**
         * This class may be used to create NotificationChannel object to use.
         */
        public static class Builder {
            private Map<Type, String> mChannels;

            /**
             * Builder constructor.
             *
             * @param noticeChannelId     id of notification channel to use for notice
             * @param marketingChannelId  id of notification channel to use for marketing
             * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
             * @throws SmpException.NullArgumentException for any null values passed to the method call
             */
            public Builder(@NonNull String noticeChannelId, @NonNull String marketingChannelId) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
                // Both ids are validated before the map is created, so a failed check throws and
                // no builder is left half filled.
                ApiValidationCheckUtil.checkSmpApiValidity(
                        new NamedArgument("notice channelId", noticeChannelId),
                        new NamedArgument("marketing channelId", marketingChannelId));

                mChannels = new HashMap<>();

                // Each type starts with the id given here; apply() may replace it later.
                mChannels.put(ChannelInfo.Type.Notice, noticeChannelId);
                mChannels.put(ChannelInfo.Type.Marketing, marketingChannelId);
            }

            /**
             * Set notification channel id.
             *
             * @param channelType NotificationChannel type (SmpConfiguration.ChannelInfo.Type)
             * @param channelId   id of notification channel to use for channeltype
             * @return Builder object
             */
            public Builder apply(@NonNull Type channelType, @NonNull String channelId) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
                // The type is checked as well as the id, because HashMap would accept a null key
                // that no real type ever looks up.
                ApiValidationCheckUtil.checkSmpApiValidity(
                        new NamedArgument("channelType", channelType),
                        new NamedArgument("channelId", channelId));
                // Overwrites the current id for this type. The map never holds more than the two
                // enum values.
                mChannels.put(channelType, channelId);
                return this;
            }

            /**
             * Creates SmpConfiguration.ChannelInfo object.
             *
             * @return SmpConfiguration.ChannelInfo object
             */
            public ChannelInfo build() {
                return new ChannelInfo(mChannels);
            }
        }
    }

    /**
     * Get assigned channel id by Channel type.
     *
     * @param context     Application context
     * @param channelType NotificationChannel type (SmpConfiguration.ChannelInfo.Type)
     * @return notification channel id
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(26)
    public static String getNotifChannelId(@NonNull Context context, @NonNull ChannelInfo.Type channelType) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Validation runs before the context is used, so a null context gives
        // NullArgumentException here instead of failing in getApplicationContext().
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("channelType", channelType));
        // The application context is forwarded rather than the caller's, so an Activity passed in
        // is not what reaches SmpInterfaceImpl.
        return SmpInterfaceImpl.getNotifChannelId(context.getApplicationContext(), channelType);
    }

    /**
     * Get assigned channel id by Channel type with callback function.
     *
     * @param context         Application context
     * @param channelType     NotificationChannel type (SmpConfiguration.ChannelInfo.Type)
     * @param successCallback receive a notification channel id in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(26)
    public static void getNotifChannelId(@NonNull Context context, @NonNull ChannelInfo.Type channelType, @Nullable SmpCallback.Success<String> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // successCallback is @Nullable and is not part of the check; a null callback is passed on
        // as is.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("channelType", channelType));

        // Same forwarding as the synchronous form; the id is delivered through successCallback
        // instead of being returned.
        SmpInterfaceImpl.getNotifChannelId(context.getApplicationContext(), channelType, successCallback);
    }

    /**
     * Get notification color.
     *
     * @param context Application context
     * @return color value
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @ColorInt
    public static int getNotifColor(@NonNull Context context) throws SmpException.NullArgumentException,  SmpException.IllegalStateException {
        // Only the context can be null here; the result is a primitive @ColorInt value.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        return SmpInterfaceImpl.getNotifColor(context.getApplicationContext());
    }

    /**
     * Get notification color with callback function.
     *
     * @param context         Application context
     * @param successCallback receive a color value in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void getNotifColor(@NonNull Context context, @Nullable SmpCallback.Success<Integer> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is checked; a null successCallback is forwarded unchanged.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.getNotifColor(context.getApplicationContext(), successCallback);
    }

    /**
     * Get notification group.
     *
     * @param context Application context
     * @return notification group id
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @Nullable
    @TargetApi(20)
    public static String getNotifGroup(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // The result is @Nullable, so callers must handle null when no group is available.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        return SmpInterfaceImpl.getNotifGroup(context.getApplicationContext());
    }

    /**
     * Get notification group with callback function.
     *
     * @param context         Application context
     * @param successCallback receive a group id in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(20)
    public static void getNotifGroup(@NonNull Context context, @Nullable SmpCallback.Success<String> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is checked; the callback may be null.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.getNotifGroup(context.getApplicationContext(), successCallback);
    }

    /**
     * Get sound uri which is going to be played when a new message arrives.
     *
     * @param context Application context
     * @return Sound Uri
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @Nullable
    public static Uri getSound(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // The result is @Nullable; callers must handle a null Uri.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        return SmpInterfaceImpl.getSound(context.getApplicationContext());
    }

    /**
     * Get sound uri which is going to be played when a new message arrives with callback function.
     *
     * @param context         Application context
     * @param successCallback receive a sound uri in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void getSound(@NonNull Context context, @Nullable SmpCallback.Success<Uri> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is checked; the callback may be null.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.getSound(context.getApplicationContext(), successCallback);
    }

    /**
     * Get whether sound is going to be played when a new message arrives. (true for enabled or false for disabled)
     *
     * @param context Application context
     * @return true or false
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static boolean getSoundEnabled(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Returns a primitive boolean, so there is no null case for the result.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        return SmpInterfaceImpl.getSoundEnabled(context.getApplicationContext());
    }

    /**
     * Get whether sound is going to be played when a new message arrives. (true for enabled or false for disabled) with callback function
     *
     * @param context         Application context
     * @param successCallback receive a sound enabled state in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void getSoundEnabled(@NonNull Context context, @Nullable SmpCallback.Success<Boolean> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // The callback form delivers a boxed Boolean; only the context is checked.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.getSoundEnabled(context.getApplicationContext(), successCallback);
    }

    /**
     * Get whether vibration is going to be played when a new message arrives. (true for enabled or false for disabled)
     *
     * @param context Application context
     * @return true or false
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static boolean getVibrateEnabled(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        // Returns a primitive boolean; only the context is validated above.
        return SmpInterfaceImpl.getVibrateEnabled(context.getApplicationContext());
    }

    /**
     * Get whether vibration is going to be played when a new message arrives. (true for enabled or false for disabled) with callback function
     *
     * @param context         Application context
     * @param successCallback receive a vibration enabled state in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void getVibrateEnabled(@NonNull Context context, @Nullable SmpCallback.Success<Boolean> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.getVibrateEnabled(context.getApplicationContext(), successCallback);
    }

    /**
     * Get pattern which is going to be played when a new message arrives.
     *
     * @param context Application context
     * @return vibration pattern
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @Nullable
    public static long[] getVibratePattern(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // The synchronous form returns a primitive long[] that may be null.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        return SmpInterfaceImpl.getVibratePattern(context.getApplicationContext());
    }

    /**
     * Get pattern which is going to be played when a new message arrives. with callback function
     *
     * @param context         Application context
     * @param successCallback receive a vibration pattern in Success callback function
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void getVibratePattern(@NonNull Context context, @Nullable SmpCallback.Success<Long[]> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        // The callback form uses Long[] because a generic callback type needs boxed elements.
        SmpInterfaceImpl.getVibratePattern(context.getApplicationContext(), successCallback);
    }

    /**
     * Set notification channel to use.
     *
     * @param context     Application context
     * @param channelInfo ChannelInfo object with valid channel IDs
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(26)
    public static void setNotifChannel(@NonNull Context context, @NonNull ChannelInfo channelInfo) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Both arguments are checked, so a null ChannelInfo fails here before getChannels() would
        // be called on it.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("channelInfo", channelInfo));

        // Only the map is passed on, not the ChannelInfo itself.
        SmpInterfaceImpl.setNotifChannel(context.getApplicationContext(), channelInfo.getChannels());
    }

    /**
     * Set notification channel to use.
     *
     * @param context         Application context
     * @param channelInfo     ChannelInfo object with valid channel IDs
     * @param successCallback Success callback to be invoked on success case
     * @param errorCallback   Error callback to be invoked on failure case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(26)
    public static void setNotifChannel(@NonNull Context context, @NonNull ChannelInfo channelInfo, @Nullable SmpCallback.Success<Void> successCallback, @Nullable SmpCallback.Error errorCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Both callbacks are @Nullable and are left out of the check.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("channelInfo", channelInfo));

        SmpInterfaceImpl.setNotifChannel(context.getApplicationContext(), channelInfo.getChannels(), successCallback, errorCallback);
    }

    /**
     * Set notification color.
     *
     * @param context Application context
     * @param color   color resource id or value
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setNotifColor(@NonNull Context context, @ColorInt int color) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // color is a primitive int and cannot be null, so only the context is checked; any int
        // value is accepted here.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setNotifColor(context.getApplicationContext(), color);
    }

    /**
     * Set notification color with callback function.
     *
     * @param context         Application context
     * @param color           color resource id or value
     * @param successCallback Success callback to be invoked on success case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setNotifColor(@NonNull Context context, @ColorInt int color, @Nullable SmpCallback.Success<Void> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is checked; the color and a null callback pass through unchanged.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setNotifColor(context.getApplicationContext(), color, successCallback);
    }

    /**
     * Set the group key for grouping purpose.
     *
     * @param context Application context
     * @param group   group id
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(20)
    public static void setNotifGroup(@NonNull Context context, @Nullable String group) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // group is @Nullable and is not in the check, so a null group is forwarded to
        // SmpInterfaceImpl.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setNotifGroup(context.getApplicationContext(), group);
    }

    /**
     * Set the group key for grouping purpose with callback function.
     *
     * @param context         Application context
     * @param group           group id
     * @param successCallback Success callback to be invoked on success case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    @TargetApi(20)
    public static void setNotifGroup(@NonNull Context context, @Nullable String group, @Nullable SmpCallback.Success<Void> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // As in the two-argument form, a null group and a null callback are both passed on.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setNotifGroup(context.getApplicationContext(), group, successCallback);
    }

    /**
     * Set sound which is going to be played when a new message arrives.
     *
     * @param context  Application context
     * @param soundUri Sound URI value
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setSound(@NonNull Context context, @NonNull Uri soundUri) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Unlike the group, the sound URI must be non-null, so it is part of the check.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("sound uri", soundUri));

        SmpInterfaceImpl.setSound(context.getApplicationContext(), soundUri);
    }

    /**
     * Set sound which is going to be played when a new message arrives with callback function.
     *
     * @param context         Application context
     * @param soundUri        Sound URI value
     * @param successCallback Success callback to be invoked on success case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setSound(@NonNull Context context, @NonNull Uri soundUri, @Nullable SmpCallback.Success<Void> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // The URI is checked for null; the callback is not.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("sound uri", soundUri));

        SmpInterfaceImpl.setSound(context.getApplicationContext(), soundUri, successCallback);
    }

    /**
     * Set sound enabled state. true for enabled or false for disabled.
     *
     * @param context   Application context
     * @param isSoundOn true or false for enabled or disabled
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setSoundEnabled(@NonNull Context context, boolean isSoundOn) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // A boolean flag needs no null check; only the context is validated.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setSoundEnabled(context.getApplicationContext(), isSoundOn);
    }

    /**
     * Set sound enabled state. true for enabled or false for disabled.
     *
     * @param context         Application context
     * @param isSoundOn       true or false for enabled or disabled
     * @param successCallback Success callback to be invoked on success case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setSoundEnabled(@NonNull Context context, boolean isSoundOn, @Nullable SmpCallback.Success<Void> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is validated; the callback may be null.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setSoundEnabled(context.getApplicationContext(), isSoundOn, successCallback);
    }

    /**
     * Set vibration enabled state. true for enabled or false for disabled.
     *
     * @param context       Application context
     * @param isVibrationOn true or false for enabled or disabled
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setVibrateEnabled(@NonNull Context context, boolean isVibrationOn) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is validated; the flag is a primitive.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setVibrateEnabled(context.getApplicationContext(), isVibrationOn);
    }

    /**
     * Set vibration enabled state. true for enabled or false for disabled.
     *
     * @param context         Application context
     * @param isVibrationOn   true or false for enabled or disabled
     * @param successCallback Success callback to be invoked on success case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setVibrateEnabled(@NonNull Context context, boolean isVibrationOn, @Nullable SmpCallback.Success<Void> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is validated; the callback may be null.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setVibrateEnabled(context.getApplicationContext(), isVibrationOn, successCallback);
    }

    /**
     * Set pattern which is going to be played when a new message arrives.
     *
     * @param context Application context
     * @param pattern Pattern value
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setVibratePattern(@NonNull Context context, @NonNull long[] pattern) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the array reference is checked for null. Its length and values are not checked
        // here.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("vibrate pattern", pattern));

        SmpInterfaceImpl.setVibratePattern(context.getApplicationContext(), pattern);
    }

    /**
     * Set pattern which is going to be played when a new message arrives with callback function.
     *
     * @param context         Application context
     * @param pattern         Pattern value
     * @param successCallback Success callback to be invoked on success case
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setVibratePattern(@NonNull Context context, @NonNull long[] pattern, @Nullable SmpCallback.Success<Void> successCallback) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Same check as the two-argument form; the callback is not validated.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("vibrate pattern", pattern));

        SmpInterfaceImpl.setVibratePattern(context.getApplicationContext(), pattern, successCallback);
    }

    /**
     * Get current small icon id.
     *
     * @return small icon id
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     */
    public static int getNotifSmallIcon() throws SmpException.IllegalStateException {
        // Called with no arguments, so only the initialization state is checked.
        ApiValidationCheckUtil.checkSmpApiValidity();
        return mSmallIconId;
    }

    /**
     * Set small icon id.
     *
     * @param iconId Icon id
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     */
    public static void setNotifSmallIcon(int iconId) throws SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity();
        // Stored without checking iconId; any int, including 0, is accepted.
        mSmallIconId = iconId;
    }

    /**
     * Call this method to print log and enable debug message to help debugging.
     *
     * @param context Application context
     * @param enabled Debug enabled
     * @throws SmpException.IllegalStateException if either {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link SmpFeature#init} is not called
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void setDebug(@NonNull Context context, boolean enabled) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only the context is checked; the flag is forwarded unchanged.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context));

        SmpInterfaceImpl.setDebug(context.getApplicationContext(), enabled);
    }
}
