/*
 * Base for fragments that load lazily: subclasses inflate the root, bind its children, load
 * initial data once the activity exists, and get lazyLoad or noSeeNow on every visibility hint
 * change.
 */
package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的Fragment基类：可见且视图已就绪时才加载数据
 */
public abstract class BaseFragment extends Fragment {

	protected boolean isVisible;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Seeds isVisible from the current hint, because the hint may have been set before any
		// view existed.
		isVisible = getUserVisibleHint();
		// initView must return the inflated root before initFindViewById can look up children
		// inside it.
		View view = initView(inflater);
		initFindViewById(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Either hook runs on every hint change, including ones that arrive before onCreateView,
		// when no view exists yet.
		isVisible = isVisibleToUser;
		if (isVisible) {
			lazyLoad();
		} else {
			noSeeNow();
		}
	}

	public abstract View initView(LayoutInflater inflater);

	protected abstract void initFindViewById(View view);

	public abstract void initData();

	protected abstract void lazyLoad();

	protected abstract void noSeeNow();
}
