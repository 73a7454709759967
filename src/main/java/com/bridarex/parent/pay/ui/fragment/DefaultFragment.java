package com.bridarex.parent.pay.ui.fragment;

import com.bridarex.parent.base.ui.fragment.BaseParentFragment;

/**
 * @说明: 默认Fragment
 */
public class DefaultFragment extends BaseParentFragment {
}
