/*
 * Robolectric tests that drive PrincipalActivity through its real views. Helpers type into fields,
 * check radio buttons and click buttons, then read the outcome from the snackbar text or from the
 * latest toast. Each test gets a freshly set-up activity, but the steps inside one test share its
 * field contents, so every error case depends on what the step before it left behind. The last
 * test follows the options menu into SobreActivity and builds that screen from the captured
 * intent.
 */
package br.com.belverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    private PrincipalActivity activity;

    @Before
    public void start() {
        // setup() runs the lifecycle through to a resumed activity, so views and the toolbar menu
        // exist before any test touches them.
        activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void check(int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work posted by the click handler, so the snackbar or toast
        // exists before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String snackbar() {
        // The snackbar's text view is looked up by the design library's id across the whole
        // window. If no snackbar was shown, text is null and the call below throws.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    /**
     * Checks both visibility and enabled state, because a field could be hidden yet still
     * editable, or the reverse.
     */
    private void assertOnlyShown(EditText shown, EditText hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.INVISIBLE, hidden.getVisibility());
        assertTrue(shown.isEnabled());
        assertFalse(hidden.isEnabled());
    }

    private void gotejamento(String volume, int horas, int radio) {
        type(R.id.etVolume, volume);
        ((Spinner) activity.findViewById(R.id.spinnerHora)).setSelection(horas);
        check(radio);
        click(R.id.btnCalcularGotejamento);
    }

    @Test
    public void startShowsTitleAndTwoTabs() {
        assertEquals("Cálculo de Enfermagem", activity.getSupportActionBar().getTitle());
        ShadowTabHost tabs = shadowOf((TabHost) activity.findViewById(R.id.tabHost));
        assertEquals("Gotejamento", shadowOf(tabs.getSpecByTag("tag1")).getIndicatorLabel());
        assertEquals("Soluções", shadowOf(tabs.getSpecByTag("tag2")).getIndicatorLabel());
    }

    @Test
    public void dripRateForMacroAndMicroDrops() {
        gotejamento("500", 8, R.id.rbMacroGota);
        // The two expected rates differ by a factor of three (21 × 3 = 63) for the same volume and
        // spinner position.
        assertEquals("21 Gotas por Minuto", snackbar());
        gotejamento("500", 8, R.id.rbMicroGota);
        assertEquals("63 Gotas por Minuto", snackbar());
    }

    @Test
    public void dripRateErrorPaths() {
        // No drop type is checked yet, so the drop-type message appears before the volume is ever
        // looked at.
        click(R.id.btnCalcularGotejamento);
        assertEquals("Selecione MacroGota ou Micro Gota", ShadowToast.getTextOfLatestToast());
        gotejamento("", 8, R.id.rbMacroGota);
        assertEquals("Verifique o valor do Volume", ShadowToast.getTextOfLatestToast());
        // A lone "." is rejected just like an empty field, not treated as zero.
        gotejamento(".", 8, R.id.rbMacroGota);
        assertEquals("Verifique o valor do Volume", ShadowToast.getTextOfLatestToast());
        gotejamento("500", 0, R.id.rbMacroGota);
        // Spinner position 0 produces an "∞" snackbar, not a toast.
        assertEquals("∞ Gotas por Minuto", snackbar());
    }

    @Test
    public void solutionShowsTheChosenFieldAndScalesTheReference() {
        EditText soluto = activity.findViewById(R.id.etSolutoValor);
        EditText solvente = activity.findViewById(R.id.etSolventeValor);
        type(R.id.etSolutoRef, "10");
        type(R.id.etSolventeRef, "100");
        check(R.id.rbSolvente);
        assertOnlyShown(solvente, soluto);
        type(R.id.etSolventeValor, "250");
        click(R.id.btnCalculoSolucao);
        // The 10:100 reference is scaled by the solvent: 250 × 10 / 100 gives 25.
        assertEquals("Necessário 25 de Soluto para 250 de Solvente", snackbar());

        check(R.id.rbSoluto);
        assertOnlyShown(soluto, solvente);
        type(R.id.etSolutoValor, "5");
        click(R.id.btnCalculoSolucao);
        // Solving the other way gives 5 × 100 / 10 = 50.
        assertEquals("Necessário 50 de Solvente para 5 de Soluto", snackbar());
    }

    @Test
    public void solutionErrorPaths() {
        click(R.id.btnCalculoSolucao);
        assertEquals("Selecione Solvente ou Soluto.", ShadowToast.getTextOfLatestToast());

        check(R.id.rbSoluto);
        // The solute reference is still empty, so the reference check fails before either value
        // field is read.
        type(R.id.etSolventeRef, "100");
        click(R.id.btnCalculoSolucao);
        assertEquals("Confira dos valores de Solvente e Soluto da Referencia. Devem ser diferente de Zero.",
                ShadowToast.getTextOfLatestToast());

        type(R.id.etSolutoRef, ".");
        click(R.id.btnCalculoSolucao);
        assertEquals("Confira dos valores de Solvente e Soluto da Referencia. Devem ser diferente de Zero.",
                ShadowToast.getTextOfLatestToast());

        // Once the reference is valid, the empty solute value field produces its own message.
        type(R.id.etSolutoRef, "10");
        click(R.id.btnCalculoSolucao);
        assertEquals("Confira o valor do Soluto no Valor. Devem ser diferente de Zero.", ShadowToast.getTextOfLatestToast());

        check(R.id.rbSolvente);
        // "0" and "." in the solvent value both lead to the same message.
        type(R.id.etSolventeValor, "0");
        click(R.id.btnCalculoSolucao);
        assertEquals("Confira o valor do Solvente no Valor. Devem ser diferente de Zero.", ShadowToast.getTextOfLatestToast());
        type(R.id.etSolventeValor, ".");
        click(R.id.btnCalculoSolucao);
        assertEquals("Confira o valor do Solvente no Valor. Devem ser diferente de Zero.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemSobreOpensTheAboutScreen() {
        Toolbar toolbar = activity.getWindow().getDecorView().findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The item is triggered through the toolbar menu, so the activity's menu handling runs
        // without a real tap.
        toolbar.getMenu().performIdentifierAction(R.id.Sobre, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SobreActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the intent that was actually started, not from a new one.
        SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class, started).setup().get();
        TextView texto = sobre.findViewById(R.id.tvSobre);
        assertEquals(View.VISIBLE, texto.getVisibility());
        assertTrue(texto.getText().toString().contains("gotejamento"));
    }
}
