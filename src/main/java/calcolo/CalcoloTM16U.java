/*
 * Supplies the inputs of one statistical-regressive calculation: fifteen group descriptions, a
 * vector of Ad indicators and a vector of regression variables. getAD reads form cells through
 * getDoubleValue and the local-unit helpers and appends the indicators in a fixed order, so each
 * element's meaning is its position. getRegressione first stores the weighted territorial figures.
 * It then builds the variable vector and pushes named values into the model through
 * setValueInAlvirexModel followed by addRegr. Both methods catch any exception, log it and return
 * whatever was appended before the failure, so a caller can receive a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM16U extends Calcolo {
    public CalcoloTM16U(Posizione pos) {
        super(pos);
    }

    public CalcoloTM16U(Posizione pos, Object[] oggetti) {
        super(pos, oggetti);
    }

    /**
     * Funzione che definisce le descrizioni dei gruppi omogenei
     *
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // Fifteen entries in group order. The initializer creates a new array on every call.
        String[] descrizioniTM = {
                "Catene di profumerie",
                "Profumerie con offerta di servizi di estetica e/o di parrucchiere e/o di barbiere e/o acconciatore",
                "Profumerie specializzate in cosmesi di trattamento e prodotti per il make-up",
                "Profumerie di piccole dimensioni con assortimento specializzato",
                "Profumerie con offerta di articoli per utilizzatori professionali e/o commercianti al dettaglio",
                "Profumerie despecializzate di piccole dimensioni",
                "Punti vendita specializzati in detersivi e prodotti per l'igiene della casa",
                "Profumerie associate a gruppi di acquisto e/o unioni volontarie",
                "Profumerie specializzate in prodotti per l'igiene della persona",
                "Profumerie con assortimento esteso a prodotti di bigiotteria, accessori e prodotti di abbigliamento, pelletteria e/o valigeria",
                "Profumerie specializzate di grandi dimensioni",
                "Profumerie despecializzate di grandi dimensioni",
                "Profumerie affiliate o in franchising",
                "Profumerie specializzate in profumeria alcolica",
                "Profumerie localizzate all'interno di centri commerciali al dettaglio"};
        return descrizioniTM;
    }

    /**
     * Funzione di definizione delle Ad del modello statistico-regressivo
     *
     * @return Vector
     */
    public Vector getAD() {
        double unitaLocali = 0;
        Vector Ad = new Vector();
        try {
            // The value returned for section B00401 decides which area figures are filled. Exactly
            // 1 fills Ad5 and Ad6, more than 1 fills Ad7 and Ad8, and any other value, such as 0,
            // leaves all four at 0.0.
            String[] sezioni = {"B00401"};
            unitaLocali = getUnitaLocaliCompilate(sezioni);
            // Ad1 - addetti totali
            Ad.addElement(new Double(getDoubleValue("A00101")
                    + getDoubleValue("A00201") + getDoubleValue("A00301")
                    + getDoubleValue("A00401")));

            // Ad2 Ad3 Ad4 addetti dipendenti familiari non familiari
            if (isCodFisc()) {
                // Without isCodFisc, a negative A01101 matches neither of the later branches.
                // Nothing is then appended for Ad2, and every later indicator moves down one
                // position.
                Ad.addElement(new Double(getDoubleValue("A00501")
                        + getDoubleValue("A00701")
                        + getDoubleValue("A00901")));
            } else if (!isCodFisc() && (getDoubleValue("A01101") > 0)) {
                // One is taken off A01101 before the other terms are added: A01101 = 3, A01301 =
                // 1, A00501 = 2 and A00901 = 0 give 3 - 1 + 1 + 2 + 0 = 5.
                Ad.addElement(new Double(getDoubleValue("A01101") - 1
                        + getDoubleValue("A01301")
                        + getDoubleValue("A00501")
                        + getDoubleValue("A00901")));
            } else if (!isCodFisc() && (getDoubleValue("A01101") == 0)) {
                // With A01101 exactly 0, both that term and the subtraction drop out.
                Ad.addElement(new Double(getDoubleValue("A01301")
                        + getDoubleValue("A00501")
                        + getDoubleValue("A00901")));
            }

            // Ad5 se unitaLocali==1 mq prevalenti area disp esposizione
            if (unitaLocali == 1) {
                // The one-element array only holds the same code that is passed as the second
                // argument to getMaxUnitaLocali.
                String[] varIniziali = {"B00401"};
                Ad.addElement(new Double(getMaxUnitaLocali("B00401",
                        varIniziali[0])));
            } else
                Ad.addElement(new Double(0.0));
            // Ad6 se unitaLocali==1 mq prevalenti area disp vendita
            if (unitaLocali == 1) {
                String[] varIniziali = {"B00601"};
                // Ad6 adds B16101 on top of the single-unit B00601 value.
                Ad.addElement(new Double(getMaxUnitaLocali("B00601",
                        varIniziali[0])
                        + getDoubleValue("B16101")));
            } else
                Ad.addElement(new Double(0.0));

            // Ad7 se unitaLocali>1 mq area disp esposizione
            if (unitaLocali > 1) {
                // Once more than one unit is counted, the per-unit lookup is replaced by the sum
                // over all units.
                Ad.addElement(new Double(getSommaUnitaLocali("B00401")));
            } else
                Ad.addElement(new Double(0.0));

            // Ad8 se unitaLocali>1 mq area disp vendita
            if (unitaLocali > 1) {
                // B16101 is added to the summed B00601, matching Ad6's treatment in the
                // single-unit case.
                String[] cella = {"B00601"};
                Ad.addElement(new Double(getSommaUnitaLocali(cella[0])
                        + getDoubleValue("B16101")));
            } else
                Ad.addElement(new Double(0.0));

            // Ad9 somma B01501 delle unita' locali
            Ad.addElement(new Double(getSommaUnitaLocali("B01501")));
            // Ad10 se unitaLocali==1 con B01201 pari a 3
            if ((unitaLocali == 1) && (getSommaUnitaLocali("B01201") == 3))
                Ad.addElement(new Double(1));
                // se unitaLocali>1 con B01201 pari a 3
            else if ((unitaLocali > 1)
                    && (controlloCampo("B01201", 3)))
                Ad.addElement(new Double(1));
            else
                Ad.addElement(new Double(0));
            // Ad11 affiigliati+in franchising
            Ad.addElement(new Double(getDoubleValue("D00201")
                    + getDoubleValue("D00301")));
            // Ad12 AreaCom+TV
            Ad.addElement(new Double(100
                    * Math.pow(getDoubleValue("D00801") + getDoubleValue("D00901"), 2)
                    / 10000));
            // Ad13 ogg ass
            Ad.addElement(new Double(100 * Math.pow(getDoubleValue("D01001"), 2) / 10000));
            // Ad14 investimenti
            Ad.addElement(new Double(100 * Math.pow(getDoubleValue("D01101"), 2) / 10000));

            // Ad15 somma ind gent
            Ad.addElement(new Double(getDoubleValue("D01201")
                    + getDoubleValue("D01301") + getDoubleValue("D01401")));
            // Ad16 D01501
            Ad.addElement((new Double(100 * Math.pow(getDoubleValue("D01501"), 2) / 10000)));

            // Ad17 D01801+D01901
            Ad.addElement(new Double(getDoubleValue("D01801")
                    + getDoubleValue("D01901")));

            // Ad18 D02401
            Ad.addElement(new Double(getDoubleValue("D02401")));
            // Ad19 D02101*D02401
            Ad.addElement(new Double(getDoubleValue("D02101") * getDoubleValue("D02401")));
            // Ad20 D02701*D02401
            Ad.addElement(new Double(getDoubleValue("D02701") * getDoubleValue("D02401")));
            // Ad21 D02101*D02501
            Ad.addElement(new Double(getDoubleValue("D02101") * getDoubleValue("D02501")));
            // Ad22 D02701*D02501
            Ad.addElement(new Double(getDoubleValue("D02701") * getDoubleValue("D02501")));
            // Ad23 D02501
            Ad.addElement(new Double(getDoubleValue("D02501")));

            // Ad24
            double Fa = getDoubleValue("F00101");
            // Ad24 expresses D03101 as a percentage of F00101: 5000 over 20000 gives 25. A zero or
            // negative F00101 yields 0.0 instead of a division.
            if (Fa > 0)
                Ad.addElement(new Double(
                        (getDoubleValue("D03101") / Fa) * 100));
            else
                Ad.addElement(new Double(0.0));

        } catch (Exception e) {
            // The failure is only logged. The caller gets the elements appended so far, so the
            // vector can be shorter than the full 22.
            MetodiUtili.logEccezioni(e);
        }

        return Ad;
    }

    /**
     * Funzione di definizione delle variabili appartenenti al modello regressivo
     *
     * @return Vector
     */
    public Vector getRegressione() {
        Vector models = new Vector();
        try {
            // Cluster shares read from comtr.txt for B00401. Indices 0 and 3 feed the first
            // territorial term below and indices 2 and 4 the second, so the array needs at least
            // five entries.
            double[] areaTerritoriale = getClustersTerritoriali("comtr.txt", new String[]{"B00401"},
                    false, false);
            impostaTerrPonderata(areaTerritoriale);
            // Counted over B00401 and used only as the divisor of the two territorial terms.
            double unitaLocali = getUnitaLocaliCompilate(new String[]{"B00401"});

            // Spese per lavoro dipendente
            double SpeseLavDip = calcolaAbbattimentoF12();
            setValueInAlvirexModel("SpeseLavDip", SpeseLavDip);
            addRegr(getModel("SpeseLavDip"));

            // Condizionamenti
            double CoVariabili = getCvCond();
            // Element 0 is Cv. Every scaled term below (the caps, the territorial terms and the
            // percentage terms) reads it back from this index, so it must stay first.
            models.addElement(new Double(CoVariabili));
            setValueInAlvirexModel("Cv", getCvCond());
            addRegr(getModel("Cv"));

            // Acquisti servizi
            double AcquistiServizi = getDoubleValue("F01601") + getDoubleValue("F01501");
            // Element 1 is the sum of F01601 and F01501, while the model receives the two parts
            // separately under their own names.
            models.addElement(new Double(AcquistiServizi));
            setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
            addRegr(getModel("SpeseAcqSer"));
            setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
            addRegr(getModel("CostoProdSer"));

            // Beni
            double Beni = getDoubleValue("F02901");
            // Element 2; element 3, the labour cost computed above, follows.
            models.addElement(new Double(Beni));
            setValueInAlvirexModel("Beni", Beni);
            addRegr(getModel("Beni"));

            // Spese per lavoro dipendente
            models.addElement(new Double(SpeseLavDip));

            // % familiari
            double PercFam = getSociFam(3);
            // Elements 4 to 6 all use argument 3 and are both appended and registered under their
            // own names.
            models.addElement(new Double(PercFam));
            setValueInAlvirexModel("SociFamPerc", getSociFam(3));
            addRegr(getModel("SociFamPerc"));

            // Colonne new
            double colNew = getColNew(3);
            models.addElement(new Double(colNew));
            setValueInAlvirexModel("ColNew", getColNew(3));
            addRegr(getModel("ColNew"));

            // % soci new
            double percSociNew = getSociNew(3);
            models.addElement(new Double(percSociNew));
            setValueInAlvirexModel("SociNewPerc", getSociNew(3));
            addRegr(getModel("SociNewPerc"));

            // Elements 7 to 11 cap Cv at 20000, 40000, 60000, 90000 and 110000. Cv 50000 yields
            // 20000, 40000, 50000, 50000 and 50000.
            models.addElement(new Double(Math.min(((Double) models.elementAt(0)).doubleValue(), 20000)));
            models.addElement(new Double(Math.min(((Double) models.elementAt(0)).doubleValue(), 40000)));
            models.addElement(new Double(Math.min(((Double) models.elementAt(0)).doubleValue(), 60000)));
            models.addElement(new Double(Math.min(((Double) models.elementAt(0)).doubleValue(), 90000)));
            // After this last cap come elements 12 and 13: Cv times the summed shares of clusters
            // 0+3 and of clusters 2+4, divided by the unit count, or 0 when no unit is counted. Cv
            // 30000, shares summing to 0.6 and 2 units give 30000 * 0.6 / 2 = 9000.
            models.addElement(new Double(Math.min(((Double) models.elementAt(0)).doubleValue(), 110000)));

            // A8 infer
            if (unitaLocali != 0.0)
                models
                        .addElement(new Double(
                                ((Double) models.elementAt(0)).doubleValue()
                                        * (areaTerritoriale[0] + areaTerritoriale[3])
                                        / unitaLocali));
            else
                models.addElement(new Double(0));

            // A9 sup3
            if (unitaLocali != 0.0)
                models
                        .addElement(new Double(
                                ((Double) models.elementAt(0)).doubleValue()
                                        * (areaTerritoriale[2] + areaTerritoriale[4])
                                        / unitaLocali));
            else
                models.addElement(new Double(0));

            // Referenziazioni
            models
                    .addElement(new Double(getDoubleValue("D02301")
                            * ((Double) models.elementAt(0)).doubleValue() / 100));
            // Elements 14 to 18 each apply a D-cell percentage to Cv: D02301 = 10 with Cv 80000
            // gives 8000. The raw percentage, not the product, is what gets registered as Var1.
            setValueInAlvirexModel("Var1", getDoubleValue("D02301"));
            addRegr(getModel("Var1"));
            models
                    .addElement(new Double(getDoubleValue("D00801")
                            * ((Double) models.elementAt(0)).doubleValue() / 100));
            // Var2 to Var5 follow the same pattern, each registering the raw cell value.
            setValueInAlvirexModel("Var2", getDoubleValue("D00801"));
            addRegr(getModel("Var2"));
            models
                    .addElement(new Double(getDoubleValue("D00901")
                            * ((Double) models.elementAt(0)).doubleValue() / 100));
            setValueInAlvirexModel("Var3", getDoubleValue("D00901"));
            addRegr(getModel("Var3"));
            models
                    .addElement(new Double(getDoubleValue("D01201")
                            * ((Double) models.elementAt(0)).doubleValue() / 100));
            setValueInAlvirexModel("Var4", getDoubleValue("D01201"));
            addRegr(getModel("Var4"));
            models
                    .addElement(new Double(getDoubleValue("D01501")
                            * ((Double) models.elementAt(0)).doubleValue() / 100));
            setValueInAlvirexModel("Var5", getDoubleValue("D01501"));
            // When nothing throws, models ends here with 19 elements.
            addRegr(getModel("Var5"));
        } catch (Exception e) {
            // Registrations already made through addRegr stay in place; only the remaining steps
            // are skipped.
            MetodiUtili.logEccezioni(e);
        }
        return models;
    }
}
