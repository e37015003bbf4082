/*
 * Holds a ConstraintLayout root, one MaterialButton and two AppCompatRadioButton children, all set
 * once by the constructor and exposed as final fields.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import a3.a_2;

public final class ConstraintRadioBinding implements a_2 {

    public final MaterialButton firstRadioButton;

    public final AppCompatRadioButton rbGender;

    public final ConstraintLayout rootView1;

    public final AppCompatRadioButton secondRadioButton;

    /**
     * Arguments map in order to rootView1, firstRadioButton, rbGender and secondRadioButton;
     * nothing here checks them for null, so a null argument simply leaves that field null.
     */
    public ConstraintRadioBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, AppCompatRadioButton appCompatRadioButton, AppCompatRadioButton appCompatRadioButton2) {
        this.rootView1 = constraintLayout;
        this.firstRadioButton = materialButton;
        this.rbGender = appCompatRadioButton;
        this.secondRadioButton = appCompatRadioButton2;
    }

    /** The view kept as rootView1, the root callers attach or measure (ViewBinding-style). */
    public View getRoot() {
        return rootView1;
    }
}
