/*
 * Forwards each incoming intent to EditorActivity. It copies the intent so that its action, data
 * and extras carry over, points the copy at the editor class and passes it through
 * FontConstants.prepareIntent before starting it. The activity finishes in every case.
 */
package com.obritra.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.FontConstants;

public class EditorLaunchActivity extends Activity
{
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Intent intent = getIntent();
        if ( intent != null )
        {
            Intent editorIntent = new Intent( intent );
            editorIntent.setClass( this, EditorActivity.class );
            FontConstants.prepareIntent( editorIntent );
            startActivity( editorIntent );
        }
        // finish runs even when there is no intent, so this activity closes whether or not it
        // forwarded anything.
        finish();
    }

    @Override
    public final void onNewIntent( Intent intent )
    {
        // A reused instance takes the same path as onCreate.
        super.onNewIntent( intent );
        if ( intent != null )
        {
            Intent editorIntent = new Intent( intent );
            editorIntent.setClass( this, EditorActivity.class );
            FontConstants.prepareIntent( editorIntent );
            startActivity( editorIntent );
        }
        finish();
    }
}
