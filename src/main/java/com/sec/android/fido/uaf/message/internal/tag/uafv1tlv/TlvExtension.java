/*
 * Base for records that pair an extension id with its extension data under a tag chosen by the
 * subclass.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;

public abstract class TlvExtension extends Tlv {

	public abstract TlvExtensionData getTlvExtensionData();
	public abstract TlvExtensionId getTlvExtensionId();

	public TlvExtension(short sTag)
	{
		super(sTag);
	}

}
