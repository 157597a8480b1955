/*
 * Declares a single callback that receives a tag string; both fragments implement it anonymously
 * with an empty body.
 */
package com.altemex.weilaixiaoqi.ui.me;

public interface WebViewJavaScriptFunction {
	void onJsFunctionCalled(String tag);
}
