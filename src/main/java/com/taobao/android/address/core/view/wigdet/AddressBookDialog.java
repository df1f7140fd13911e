/*
 * Shows a title-less dialog with two text items, edit and delete. The caller supplies their click
 * handlers through the two setters, and they are attached when the view is built.
 */
package com.taobao.android.address.core.view.wigdet;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.address.core.R;

public class AddressBookDialog extends DialogFragment
{

	private TextView tvEdit;

	private TextView tvDel;

	private OnClickListener editOnClickListener;

	private OnClickListener deleteOnClickListener;

	/**
	 * @Description : 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Theme 0 lets the platform pick the default dialog theme for the no-title style.
		setStyle(STYLE_NO_TITLE, 0);
	}

	/**
	 * @Description : 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.addr_book_dialog, null);
		tvEdit = (TextView)view.findViewById(R.id.tv_edit);
        tvDel = (TextView)view.findViewById(R.id.tv_del);

		// The listeners are read only once, here, so the setters must run before the dialog's view
		// is created. A null listener leaves that item with no click handler.
		tvEdit.setOnClickListener(editOnClickListener);
		tvDel.setOnClickListener(deleteOnClickListener);
		return view;
	}

	/**
	 * @param editOnClickListener
	 *            the editOnClickListener to set
	 */
	public void setEditOnClickListener(OnClickListener editOnClickListener)
	{
		this.editOnClickListener = editOnClickListener;
	}

	/**
	 * @param deleteOnClickListener
	 *            the deleteOnClickListener to set
	 */
	public void setDeleteOnClickListener(OnClickListener deleteOnClickListener)
	{
		this.deleteOnClickListener = deleteOnClickListener;
	}

}
