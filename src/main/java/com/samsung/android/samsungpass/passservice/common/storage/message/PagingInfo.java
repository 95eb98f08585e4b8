/*
 * Carries four paging counters (items in this page, total items, total pages and current page
 * number) as a JSON message. Builder.build and fromJson both call validate, which only requires
 * each of the four values to be present. No range or consistency check is made, so a pageNum above
 * totalPages or a negative count passes.
 */
package com.samsung.android.samsungpass.passservice.common.storage.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class PagingInfo implements Message {
    private final Integer count;
    private final Integer totalCount;
    private final Integer totalPages;
    private final Integer pageNum;

    /**
     * Public, unlike the constructors of the other messages here, and it does not validate, so an
     * object made this way can hold null fields.
     */
    public PagingInfo(Builder builder) {
        count = Builder.getCount(builder);
        totalCount = Builder.getTotalCount(builder);
        totalPages = Builder.getTotalPages(builder);
        pageNum = Builder.getPageNum(builder);
    }

    public static PagingInfo fromJson(String json) {
        try {
            // validate runs inside the try here, so a null parse result fails as
            // NullPointerException on obj.validate() and is rewrapped as IllegalArgumentException.
            PagingInfo obj = GsonHelper.fromJson(json, PagingInfo.class);
            obj.validate();
            return obj;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(Integer count, Integer totalCount, Integer totalPages, Integer pageNum) {
        return new Builder(count, totalCount, totalPages, pageNum);
    }

    /**
     * Unboxes count, so a null would throw NullPointerException; validate in build and fromJson
     * rules that out, and the other three getters work the same way.
     */
    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Builds the text by hand rather than through toJson. For example, count 10, totalCount
        // 25, totalPages 3 and pageNum 1 give "PagingInfo{count = 10, totalCount = 25, totalPages
        // = 3, pageNum = 1}".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PagingInfo");
        stringBuilder.append("{count = ");
        stringBuilder.append(count);
        stringBuilder.append(", totalCount = ");
        stringBuilder.append(totalCount);
        stringBuilder.append(", totalPages = ");
        stringBuilder.append(totalPages);
        stringBuilder.append(", pageNum = ");
        stringBuilder.append(pageNum);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public void validate() {
        Preconditions.check(count != null, "count is invalid!");
        Preconditions.check(totalCount != null, "totalCount is invalid!");
        Preconditions.check(totalPages != null, "totalPages is invalid!");
        Preconditions.check(pageNum != null, "pageNum is invalid!");
    }

    public static final class Builder implements Message.Builder {
        private final Integer count;
        private final Integer totalCount;
        private final Integer totalPages;
        private final Integer pageNum;

        public Builder(Integer count, Integer totalCount, Integer totalPages, Integer pageNum) {
            this.count = count;
            this.totalCount = totalCount;
            this.totalPages = totalPages;
            this.pageNum = pageNum;
        }

        @Override
        public Message build() {
            PagingInfo obj = new PagingInfo(this);
            obj.validate();
            return obj;
        }

        // Field accessors used by the enclosing class's constructor.
        public static Integer getCount(Builder builder) {
            return builder.count;
        }

        public static Integer getTotalCount(Builder builder) {
            return builder.totalCount;
        }

        public static Integer getTotalPages(Builder builder) {
            return builder.totalPages;
        }

        public static Integer getPageNum(Builder builder) {
            return builder.pageNum;
        }
    }
}
