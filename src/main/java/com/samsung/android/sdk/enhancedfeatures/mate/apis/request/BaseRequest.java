package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Super class for the request classes which contains common fields and methods
 */
public class BaseRequest {

	private int req_id;
	private Object user_Data;

	protected BaseRequest(Builder builder) {
		this.req_id = builder.req_id;
		this.user_Data  = builder.user_Data;
	}

	/**
	 *
	 * @return request id
	 */
	public int getReqId() {
		return req_id;
	}

	/**
	 *
	 * @return user data
	 */
	public Object getUserData() {
		return user_Data;
	}

	/**
	 * Self-typed builder: each subclass passes itself as T, so setReqId and setUserData return the
	 * subclass builder and chaining keeps its own setters.
	 */
	public static class Builder<T extends Builder> {

		private int req_id;
		private Object user_Data;

		public T setReqId(int req_id) {
			this.req_id = req_id;
			return (T) this;
		}

		public T setUserData(Object user_Data) {
			this.user_Data = user_Data;
			return (T) this;
		}

		public BaseRequest build() {
			return new BaseRequest(this);
		}
	}
}
