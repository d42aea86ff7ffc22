package com.zalsabex.cosmic.ui.view;

import jp.wasabeef.recyclerview.animators.ScaleInRightAnimator;

/**
 * Item animator of the junk list: removed finds shrink away to the right.
 */
public class JunkItemAnimator extends ScaleInRightAnimator {
}
