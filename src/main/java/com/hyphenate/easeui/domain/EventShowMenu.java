/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.hyphenate.easeui.domain;

public class EventShowMenu {
}
