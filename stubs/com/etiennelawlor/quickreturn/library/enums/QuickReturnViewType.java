// Stand-in for the QuickReturn library, which no registry here serves: only what the app calls.
package com.etiennelawlor.quickreturn.library.enums;

public enum QuickReturnViewType {
	FOOTER
}
