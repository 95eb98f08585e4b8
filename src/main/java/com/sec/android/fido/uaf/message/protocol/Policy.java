/*
 * Holds an authenticator policy: a list of accepted combinations and an optional list of
 * disallowed criteria, built through Builder so that each instance is validated before it is
 * returned. newBuilder copies the accepted list, and setDisallowed copies the disallowed list.
 * build passes both to the private constructor and then runs validate, which walks every
 * combination and criterion and hands each criterion to MatchCriteria.validate. toJson serialises
 * the instance through GsonHelper.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The authenticators a server accepts (each entry a combination that must all match) and those it
 * disallows.
 */
public class Policy implements Message {

    /**
     * The outer list holds the alternatives. An inner combination may be empty, since validate
     * checks only that it is not null.
     */
    private final List<List<MatchCriteria>> accepted;
    private final List<MatchCriteria> disallowed;

    public static Builder newBuilder(List<List<MatchCriteria>> accepted) {
        return new Builder(accepted);
    }

    private Policy(Builder builder) {
        this.accepted = builder.accepted;
        this.disallowed = builder.disallowed;
    }

    public List<List<MatchCriteria>> getAccepted() {
        return accepted;
    }

    public List<MatchCriteria> getDisallowed() {
        return disallowed;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // A null or empty accepted list fails. For example, [[a], [b, c]] passes if a, b and c
        // each pass their own validate.
        Preconditions.checkState(accepted != null, "accepted is NULL");
        Preconditions.checkState(!accepted.isEmpty(), "accepted is EMPTY");
        for (List<MatchCriteria> combination : accepted) {
            Preconditions.checkState(combination != null, "accepted has NULL");
            for (MatchCriteria criteria : combination) {
                Preconditions.checkState(criteria != null, "accepted has NULL criteria");
                criteria.validate();
            }
        }
        // disallowed is optional: null skips the loop, and an empty list passes.
        if (disallowed != null) {
            for (MatchCriteria criteria : disallowed) {
                Preconditions.checkState(criteria != null, "disallowed has NULL");
                criteria.validate();
            }
        }
    }

    @Override
    public String toString() {
        return "Policy{accepted=" + accepted + ", disallowed=" + disallowed + '}';
    }

    public static final class Builder implements Message.Builder {
        private final List<List<MatchCriteria>> accepted;
        private List<MatchCriteria> disallowed;

        private Builder(List<List<MatchCriteria>> accepted) {
            // Only the outer list is copied; the inner combination lists and the criteria stay
            // shared with the caller. A null stays null, so that build's validate rejects it.
            this.accepted = accepted == null ? null : new ArrayList<>(accepted);
        }

        public Builder setDisallowed(List<MatchCriteria> disallowed) {
            this.disallowed = disallowed == null ? null : new ArrayList<>(disallowed);
            return this;
        }

        @Override
        public Policy build() {
            Policy policy = new Policy(this);
            policy.validate();
            return policy;
        }
    }
}
