/*
 * Runs a two-tab nursing calculator. One tab turns an infusion volume and a duration into drops
 * per minute. The other scales a reference solute/solvent ratio to a new amount by the rule of
 * three. onCreate looks up every view, builds the two tabs and attaches three listeners, and each
 * button listener reads its inputs only when clicked. Each result is rounded and shown in a
 * Snackbar, and missing or unparseable input produces a Toast instead. The radio group listener
 * picks which value field is visible and editable, and the solution button reads the field that
 * matches the checked radio button.
 */
package br.com.belverex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

public class PrincipalActivity extends AppCompatActivity {

    /**
     * Every view field below is assigned once in onCreate from activity_principal and is read
     * later by the listeners, so none of them may be used before onCreate has run.
     */
    private TabHost tabs;
    private Spinner spinnerHora;
    private Spinner spinnerMinuto;
    private RadioButton rbMacroGota;
    private RadioButton rbMicroGota;
    private Button btnCalcularGotejamento;
    /**
     * The checked one of these two radio buttons decides which quantity the user types in the
     * solution tab, and therefore which formula the solution button applies.
     */
    private  RadioButton rbSoluto;
    private RadioButton rbSolvente;
    private Button btnCalcularSolucao;
    /**
     * These two fields hold the reference ratio; each can end up as a divisor, so both are
     * required to be non-zero.
     */
    private EditText etSolutoRef;
    private EditText etSolventeRef;
    private EditText etSolutoValor;
    private EditText etSolventeValor;
    private EditText etVolume;
    private EditText etHoras;
    private EditText etMinutos;
    private RadioGroup rgSolutoSolvente;
    private TextView tvSoluto;
    private TextView tvSolvente;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        /* Coloca um Titulo no Toolbar*/
        getSupportActionBar().setTitle("Cálculo de Enfermagem");
        tabs = (TabHost) findViewById(R.id.tabHost);
        etVolume = (EditText) findViewById(R.id.etVolume);
        spinnerHora = (Spinner) findViewById(R.id.spinnerHora);
        spinnerMinuto = (Spinner) findViewById(R.id.spinnerMinuto);
        rbMacroGota = (RadioButton) findViewById(R.id.rbMacroGota);
        rbMicroGota = (RadioButton) findViewById(R.id.rbMicroGota);
        btnCalcularGotejamento = (Button) findViewById(R.id.btnCalcularGotejamento);
        rbSoluto = (RadioButton) findViewById(R.id.rbSoluto);
        rbSolvente = (RadioButton) findViewById(R.id.rbSolvente);
        etSolutoRef = (EditText) findViewById(R.id.etSolutoRef);
        etSolventeRef = (EditText) findViewById(R.id.etSolventeRef);
        etSolutoValor = (EditText) findViewById(R.id.etSolutoValor);
        etSolventeValor = (EditText) findViewById(R.id.etSolventeValor);
        btnCalcularSolucao = (Button) findViewById(R.id.btnCalculoSolucao);
        rgSolutoSolvente = (RadioGroup) findViewById(R.id.rgSolutoSolvente);
        tvSoluto = (TextView) findViewById(R.id.tvSoluto);
        tvSolvente = (TextView) findViewById(R.id.tvSolvente);




        // setup() has to run before addTab when the TabHost is obtained through findViewById
        // rather than from a TabActivity.
        tabs.setup();//ativar as guias

        // Each spec binds one layout already inflated inside the TabHost to a labelled tab; the
        // tag strings only need to be distinct.
        TabHost.TabSpec spec = tabs.newTabSpec("tag1");
        spec.setContent(R.id.linearLayoutGotejamento);
        spec.setIndicator("Gotejamento");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("tag2");
        spec.setContent(R.id.linearLayoutSolucoes);
        spec.setIndicator("Soluções");
        tabs.addTab(spec);

        btnCalcularGotejamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drop type has to be chosen first, because it selects the divisor used
                // further down.
                if (rbMacroGota.isChecked() || rbMicroGota.isChecked()) {
                    String ResultadoToString;
                    int Minuto;
                    double Resultado = 0;
                    if(!etVolume.getText().toString().equals("")) {
                        // The spinner entries are parsed as numbers here outside any try block, so
                        // their text must be numeric.
                        Minuto = Integer.parseInt(spinnerMinuto.getSelectedItem().toString());
                        double HoraTotal = Double.parseDouble(spinnerHora.getSelectedItem().toString());
                        double Volume;
                        try {
                            Volume = Double.parseDouble(etVolume.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(PrincipalActivity.this, "Verifique o valor do Volume", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Minutes are folded into fractional hours, e.g. 8 h and 30 min give 8 +
                        // 30/60.0 = 8.5; dividing by 60.0 keeps the fraction that integer division
                        // would drop.
                        HoraTotal = HoraTotal + (Minuto / 60.0);
                        if (rbMacroGota.isChecked()) {
                            // Macro drops use volume / (3 × hours), e.g. 500 over 8 h gives 500 /
                            // 24 = 20.83, shown as 21.
                            Resultado = Volume / (3 * HoraTotal);
                        } else if (rbMicroGota.isChecked()) {
                            // Micro drops use volume / hours, e.g. 500 over 8 h gives 62.5, which
                            // Math.round turns into 63.
                            Resultado = Volume / HoraTotal;
                        }

                        // A duration of 0 h 0 min makes a non-zero volume divide by zero, giving
                        // Infinity instead of an exception, so it is shown as the ∞ symbol.
                        if (Double.isInfinite(Resultado)){
                            ResultadoToString = "∞";
                        } else {
                            ResultadoToString = String.valueOf(Math.round(Resultado));
                        }
                        // The Snackbar stays until dismissed, and the empty OK listener exists
                        // only so the action button appears; tapping it dismisses the Snackbar.
                        Snackbar.make(v, ResultadoToString + " Gotas por Minuto", Snackbar.LENGTH_INDEFINITE)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setActionTextColor(Color.WHITE)
                                .show();
                    } else {
                        Toast.makeText(PrincipalActivity.this, "Verifique o valor do Volume", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PrincipalActivity.this, "Selecione MacroGota ou Micro Gota", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Swaps which value field the user can fill. The chosen one is made visible and enabled,
        // and the other is hidden and disabled. INVISIBLE keeps the hidden views' space, so the
        // layout does not shift.
        rgSolutoSolvente.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbSoluto.isChecked()){
                    tvSoluto.setVisibility(View.VISIBLE);
                    etSolutoValor.setVisibility(View.VISIBLE);
                    tvSolvente.setVisibility(View.INVISIBLE);
                    etSolventeValor.setVisibility(View.INVISIBLE);
                    etSolutoValor.setEnabled(true);
                    etSolventeValor.setEnabled(false);
                }
                else if (rbSolvente.isChecked()){
                    tvSoluto.setVisibility(View.INVISIBLE);
                    etSolutoValor.setVisibility(View.INVISIBLE);
                    tvSolvente.setVisibility(View.VISIBLE);
                    etSolventeValor.setVisibility(View.VISIBLE);
                    etSolventeValor.setEnabled(true);
                    etSolutoValor.setEnabled(false);
                }
            }
        });

        // Applies the rule of three to the reference ratio, in the direction given by whichever
        // radio button is checked.
        btnCalcularSolucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double ResultadoSolucao;
                if (!rbSolvente.isChecked() && !rbSoluto.isChecked()) {
                    Toast.makeText(PrincipalActivity.this, "Selecione Solvente ou Soluto.", Toast.LENGTH_SHORT).show();
                } else if (etSolventeRef.getText().toString().equals("") ||
                           etSolutoRef.getText().toString().equals("") ||
                           etSolventeRef.getText().toString().equals("0") ||
                           etSolutoRef.getText().toString().equals("0")) {
                        // Only the literal text "0" is rejected here; other spellings of zero such
                        // as 0.0 get past this check and reach the numeric checks below.
                        Toast.makeText(PrincipalActivity.this, "Confira dos valores de Solvente e Soluto da Referencia. Devem ser diferente de Zero.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both reference values are parsed together, and one shared message covers
                        // either of them failing to parse.
                        double SolventeRef, SolutoRef;
                        try {
                            SolventeRef = Double.parseDouble(etSolventeRef.getText().toString());
                            SolutoRef = Double.parseDouble(etSolutoRef.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(PrincipalActivity.this, "Confira dos valores de Solvente e Soluto da Referencia. Devem ser diferente de Zero.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With Solvente checked, the user gives a solvent amount and the needed
                        // solute is computed.
                        if (rbSolvente.isChecked()) {
                            if (etSolventeValor.getText().toString().equals("") || etSolventeValor.getText().toString().equals("0")) {
                                Toast.makeText(PrincipalActivity.this, "Confira o valor do Solvente no Valor. Devem ser diferente de Zero.", Toast.LENGTH_SHORT).show();
                            } else {
                                double SolventeValor;
                                try {
                                    SolventeValor = Double.parseDouble(etSolventeValor.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(PrincipalActivity.this, "Confira o valor do Solvente no Valor. Devem ser diferente de Zero.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Guards every divisor and factor against zero; when one is zero
                                // no Snackbar and no Toast is shown.
                                if (SolutoRef != 0 && SolventeValor != 0 && SolventeRef != 0) {
                                    // Solute needed = SolutoRef × SolventeValor / SolventeRef,
                                    // e.g. a reference of 10 solute per 100 solvent and 250
                                    // solvent give 10 × 250 / 100 = 25.
                                    ResultadoSolucao = (SolutoRef * SolventeValor) / SolventeRef;
                                    // Both the result and the typed solvent amount are rounded to
                                    // whole numbers for display only.
                                    Snackbar.make(v, "Necessário " + Math.round(ResultadoSolucao) + " de Soluto para " + Math.round(SolventeValor) + " de Solvente", Snackbar.LENGTH_INDEFINITE)
                                            .setAction("OK", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .setActionTextColor(Color.WHITE)
                                            .show();
                                }
                            }
                        } else if (rbSoluto.isChecked()) {
                            if (etSolutoValor.getText().toString().equals("") || etSolutoValor.getText().toString().equals("0")) {
                                Toast.makeText(PrincipalActivity.this, "Confira o valor do Soluto no Valor. Devem ser diferente de Zero.", Toast.LENGTH_SHORT).show();
                            } else {
                                double SolutoValor;
                                try {
                                    SolutoValor = Double.parseDouble(etSolutoValor.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(PrincipalActivity.this, "Confira o valor do Soluto no Valor. Devem ser diferente de Zero.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (SolutoRef != 0 && SolventeRef != 0 && SolutoValor != 0) {
                                    // Solvent needed = SolventeRef × SolutoValor / SolutoRef, e.g.
                                    // a reference of 10 solute per 100 solvent and 5 solute give
                                    // 100 × 5 / 10 = 50.
                                    ResultadoSolucao = (SolventeRef * SolutoValor) / SolutoRef;
                                    Snackbar.make(v, "Necessário " + Math.round(ResultadoSolucao) + " de Solvente para " + Math.round(SolutoValor) + " de Soluto", Snackbar.LENGTH_INDEFINITE)
                                            .setAction("OK", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .setActionTextColor(Color.WHITE)
                                            .show();
                                }
                            }
                        }
                    }
                }
        });

    }


    /**
     * Adds the items of menu_main, including the Sobre entry handled below, to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Selecting Sobre opens SobreActivity on top of this activity; other item ids are left
            // to the superclass.
            case R.id.Sobre:
                startActivity(new Intent(this, SobreActivity.class));
                break;
        }

        // The superclass result is returned even after Sobre is handled, so the click is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
