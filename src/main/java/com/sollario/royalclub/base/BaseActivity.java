/*
 * A base AppCompatActivity that declares show and hide calls for a plain loader and for a loader
 * with a title and message.
 */
package com.sollario.royalclub.base;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
	private  Dialog dialog;
	public BaseActivity() {

	}
	public  void showLoaderInActivity(final Context context)
	{

	}
	public  void hideLoaderInActivity()
	{

	}
	public void showCustomLoaderInActivity(String title, String msg)
	{

	}

	public void hideCustomLoaderInActivity()
	{

	}


}
