/*
 * Share content source for ShopListShareClickListener: builds a fresh PortalInfo from the list
 * activity's channel title and keywords each time it is asked.
 */
package selnotia.basic;

import com.selnotia.CSShareLayout;

import selnotia.span.LifePindaoSpan;
import selnotia.span.PortalInfo;

class ShopListShareInfoProvider implements CSShareLayout.PortalInfoProvider {
	final ShopListShareClickListener parent;
	ShopListShareInfoProvider(ShopListShareClickListener parent) {
		this.parent = parent;
	}
@Override
public PortalInfo getPortalInfo() {

	return LifePindaoSpan.buildInfo(parent.activity.channelTitle, parent.activity.channelKeywords);
}
}
