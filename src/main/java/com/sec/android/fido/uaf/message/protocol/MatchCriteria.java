/*
 * Describes one set of authenticator properties in a policy, filled through setters and checked by
 * build(). A present aaid list must be non-empty, with each entry accepted by
 * TypeValidator.isValidAaid, and the whole object must then pass
 * AuthenticatorValidator.isValidMatchCriteria. The list is copied on the way in and on the way
 * out, so the stored list is never shared with callers.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.AuthenticatorValidator;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * One set of authenticator characteristics in a policy. Every field is optional; the ones present
 * must hold valid values.
 */
public class MatchCriteria implements Message {

    private final List<String> aaid;
    /**
     * Boxed so an unset value stays null and differs from an explicit zero. The setters take
     * primitives, so once set, a value cannot be cleared through the builder.
     */
    private final Short keyProtection;
    private final Short matcherProtection;
    private final Integer attachmentHint;

    public static Builder newBuilder() {
        return new Builder();
    }

    private MatchCriteria(Builder builder) {
        this.aaid = builder.aaid;
        this.keyProtection = builder.keyProtection;
        this.matcherProtection = builder.matcherProtection;
        this.attachmentHint = builder.attachmentHint;
    }

    public List<String> getAaidList() {
        return aaid == null ? null : ImmutableList.copyOf(aaid);
    }

    public Short getKeyProtection() {
        return keyProtection;
    }

    public Short getMatcherProtection() {
        return matcherProtection;
    }

    public Integer getAttachmentHint() {
        return attachmentHint;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // A null list means no aaid restriction and skips these checks, but an empty list is
        // rejected.
        if (aaid != null) {
            Preconditions.checkState(!aaid.isEmpty(), "aaid is EMPTY");
            for (String id : aaid) {
                // The offending entry is placed into the message through the format argument, so
                // the failure names which aaid was rejected.
                Preconditions.checkStateFormat(TypeValidator.isValidAaid(id), "aaid is invalid(cur:%s)", id);
            }
        }
        // Checked last, so a bad aaid entry is reported by its own message first.
        Preconditions.checkState(AuthenticatorValidator.isValidMatchCriteria(this), "matchCriteria is invalid");
    }

    @Override
    public String toString() {
        return "MatchCriteria{aaid=" + aaid + ", keyProtection=" + keyProtection + ", matcherProtection="
                + matcherProtection + ", attachmentHint=" + attachmentHint + '}';
    }

    public static final class Builder implements Message.Builder {
        private List<String> aaid;
        private Short keyProtection;
        private Short matcherProtection;
        private Integer attachmentHint;

        private Builder() {
        }

        public Builder setAaidList(List<String> aaid) {
            // Copied so the caller can reuse its list; passing null restores the unset state.
            this.aaid = aaid == null ? null : new ArrayList<>(aaid);
            return this;
        }

        public Builder setKeyProtection(short keyProtection) {
            this.keyProtection = keyProtection;
            return this;
        }

        public Builder setMatcherProtection(short matcherProtection) {
            this.matcherProtection = matcherProtection;
            return this;
        }

        public Builder setAttachmentHint(int attachmentHint) {
            this.attachmentHint = attachmentHint;
            return this;
        }

        @Override
        public MatchCriteria build() {
            MatchCriteria criteria = new MatchCriteria(this);
            criteria.validate();
            return criteria;
        }
    }
}
