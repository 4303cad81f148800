/*
 * Activity without members of its own; the test expects it to open after a successful login.
 */
package br.com.lanratro.taxi.drivermachine.taxista;

import android.app.Activity;

public class SetTaxiActivity extends Activity {
}
