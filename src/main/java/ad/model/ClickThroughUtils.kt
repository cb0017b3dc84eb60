/*
 * Valid needs a non-blank URL and a non-empty tracker list.
 */
package ad.model

import ad.util.isListNotNullOrEmpty

/**
 * 判断点击跳转是否有效
 */
fun ClickThrough.isValid(): Boolean {
    return !url.isNullOrBlank() && clickTrackers.isListNotNullOrEmpty()
}
