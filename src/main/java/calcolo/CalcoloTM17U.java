/*
 * Provides the inputs of another statistical-regressive calculation: eleven group descriptions,
 * the Ad indicators and the regression variables. getAD first derives a combined staff figure from
 * A-cells, using a formula that depends on isCodFisc. It then appends per-unit sums and D and E
 * cell values in fixed positions. getRegressione loads territorial cluster shares for eight B
 * sections, registers named values through setValueInAlvirexModel and addRegr, and fills the
 * models vector with Cv first and further terms scaled by it. Both methods log any exception and
 * return what was built up to that point.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM17U extends Calcolo {
    public CalcoloTM17U(Posizione pos) {
        super(pos);
    }

    public CalcoloTM17U(Posizione pos, Object[] oggetti) {
        super(pos, oggetti);
    }

    /**
     * Funzione che definisce le descrizioni dei gruppi omogenei
     *
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // Eleven entries in group order, created anew on each call.
        String[] descrizioniTM = {
                "Grossisti che svolgono attivita' di macinatura/triturazione",
                "Grossisti con vendita al banco",
                "Grossisti con vendita sul territorio rivolti prevalentemente a dettaglianti",
                "Grossisti di grano con vendita sul territorio",
                "Grossisti di sementi",
                "Grossisti con vendita al dettaglio",
                "Grossisti di mais e semi oleosi",
                "Grossisti con vendita sul territorio rivolti prevalentemente agli allevatori/agricoltori",
                "Grossisti di grandi dimensioni",
                "Grossisti di grano con vendita al banco",
                "Grossisti di mangimi zootecnici"};
        return descrizioniTM;
    }

    /**
     * Funzione di definizione delle Ad del modello statistico-regressivo
     *
     * @return Vector
     */
    public Vector getAD() {

        // Ad3 is set to 0 in both branches, so the first element equals Ad1 + Ad2.
        double Ad1 = 0, Ad2 = 0, Ad3 = 0;
        Vector Ad = new Vector();
        try {
            // calcolo Ad1, Ad2 e Ad3
            if (isCodFisc()) {

                // With isCodFisc, the total of A00101 to A00401 is divided by 312 and 1 is added,
                // plus A00501: a total of 624 with A00501 = 2 gives 1 + 2 + 2 = 5.
                Ad1 = 1 + (getDoubleValue("A00101")
                        + getDoubleValue("A00201")
                        + getDoubleValue("A00301")
                        + getDoubleValue("A00401")) / 312
                        + getDoubleValue("A00501");

                // The four cells are treated as percentages: 50, 50, 0 and 0 give 1.0.
                Ad2 = (getDoubleValue("A00702")
                        + getDoubleValue("A00802")
                        + getDoubleValue("A00902")
                        + getDoubleValue("A01002")) / 100;

                Ad3 = 0;
                Ad.addElement(new Double(Ad1 + Ad2 + Ad3));
            } else {
                // Without isCodFisc the leading 1 is dropped, so the same inputs give 4.
                Ad1 = (getDoubleValue("A00101")
                        + getDoubleValue("A00201")
                        + getDoubleValue("A00301")
                        + getDoubleValue("A00401")) / 312
                        + getDoubleValue("A00501");

                // Here the percentages run from A00802 to A01202, and A01301 is added whole rather
                // than divided.
                Ad2 = (getDoubleValue("A00802")
                        + getDoubleValue("A00902")
                        + getDoubleValue("A01002")
                        + getDoubleValue("A01102")
                        + getDoubleValue("A01202")) / 100
                        + getDoubleValue("A01301");
                Ad3 = 0;
                Ad.addElement(new Double(Ad1 + Ad2 + Ad3));
            }

            // Ad4 ADD1 centri vendita
            Ad.addElement(new Double(getSommaUnitaLocali("B00301")));
            // Ad5 ADD2 centri vendita
            Ad.addElement(new Double(getSommaUnitaLocali("B00501")));
            // Ad6 ADD3 centri vendita
            Ad.addElement(new Double(getSommaUnitaLocali("B00601")));

            // Ad7 ADD5 centri vendita
            Ad.addElement(new Double(getSommaUnitaLocali("B00801")));

            // Ad8 ADD6 centri vendita
            Ad.addElement(new Double(getSommaUnitaLocali("B01001")));

            // Ad9 D02101
            Ad.addElement(new Double(getDoubleValue("D02101")));

            // Ad10 D02201
            Ad.addElement(new Double(getDoubleValue("D02201")));
            // Ad11 D02301
            Ad.addElement(new Double(getDoubleValue("D02301")));

            // Ad12 BBB1
            Ad.addElement(new Double(getDoubleValue("D00101")));
            // Ad13 BBB2
            Ad.addElement(new Double(getDoubleValue("D00201")));
            // Ad14 BBB4
            Ad.addElement(new Double(getDoubleValue("D00401")));
            // Ad15 gran pack
            Ad.addElement(new Double(getDoubleValue("D01001")));
            // Ad16 D01101
            double DD1101 = getDoubleValue("D01101");
            // Ad16 and Ad17 split D02601 between D01101 and its complement to 100. D01101 = 30
            // with D02601 = 200 gives 60 and 140, and the two always add back up to D02601.
            Ad.addElement(new Double(DD1101
                    * getDoubleValue("D02601") / 100));
            // Ad17 D02601
            double complemento_100 = 100 - DD1101;
            Ad.addElement(new Double(complemento_100
                    * getDoubleValue("D02601") / 100));
            // Ad18 clienti < 5
            Ad.addElement(new Double(getDoubleValue("D01101")));

            // Ad19 clienti > 500
            Ad.addElement(new Double(getDoubleValue("D01301")));
            // Adx_2 social bonus
            Ad.addElement(new Double(getDoubleValue("D02801")));
            // Adx3_defaultC31
            Ad.addElement(new Double(getDoubleValue("D02901")));
            // Adx4 default C32
            Ad.addElement(new Double(getDoubleValue("D03001")));
            // Adx5 C41
            Ad.addElement(new Double(getDoubleValue("D03101")));
            // Adx5 C42
            Ad.addElement(new Double(getDoubleValue("D03301")));
            // Adx6 clienti  / banca
            Ad.addElement(new Double(getDoubleValue("D03401")));
            // Adx7 clienti/ carta
            Ad.addElement(new Double(getDoubleValue("D03501")));
            // Adx8 bancario breve
            Ad.addElement(new Double(getDoubleValue("D06601")));
            // Adx9 D05001
            Ad.addElement(new Double(getDoubleValue("D05001")));
            // Adx10 tempistiche
            Ad.addElement(new Double(getDoubleValue("D06301")));

            // Adx11
            Ad.addElement(new Double(getDoubleValue("D06401")));

            // Adx12
            Ad.addElement(new Double(getDoubleValue("D05801")));

            // Adx13
            Ad.addElement(new Double(getDoubleValue("E00701")));

            // Adx14
            Ad.addElement(new Double(getDoubleValue("E00801")));

        } catch (Exception e) {
            // The failure is logged and the elements appended so far are kept.
            MetodiUtili.logEccezioni(e);
        }
        // A complete run returns 31 elements. Ad18 repeats D01101 on its own, after the two split
        // terms.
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
            // Cluster shares from sm21ter.txt over the eight B sections B00301 to B01001. Indices
            // 0, 2, 3, 4 and 5 are read below, so at least six entries are needed.
            double[] areaTerritoriale = getClustersTerritoriali("sm21ter.txt", new String[]{
                    "B00301", "B00401", "B00501", "B00601", "B00701", "B00801", "B00901",
                    "B01001"}, false, true);
            impostaTerrPonderata(areaTerritoriale);

            // Read once here; this value feeds element 0 and every Cv-based term.
            double CoVariabili = getCvCond();

            // Counted over the same eight sections as the clusters and used only as the divisor of
            // the last two terms.
            double unitaLocali = getUnitaLocaliCompilate(new String[]{"B00301",
                    "B00401", "B00501", "B00601", "B00701", "B00801", "B00901",
                    "B01001"});
            // Spese per lavoro dipendente
            double SpeseLavDip = calcolaAbbattimentoF12();
            // Registered now and appended later as element 3 of models.
            setValueInAlvirexModel("SpeseLavDip", SpeseLavDip);
            addRegr(getModel("SpeseLavDip"));

            // Acquisti servizi
            double CostoProdSer = getDoubleValue("F01501");
            setValueInAlvirexModel("CostoProdSer", CostoProdSer);
            addRegr(getModel("CostoProdSer"));
            double SpeseAcqSer = getDoubleValue("F01601");
            setValueInAlvirexModel("SpeseAcqSer", SpeseAcqSer);
            addRegr(getModel("SpeseAcqSer"));

            // Covariabili
            models.addElement(new Double(CoVariabili));
            setValueInAlvirexModel("Cv", getCvCond());
            addRegr(getModel("Cv"));

            // Element 1 adds the two service costs that were registered separately above.
            double acqSer = CostoProdSer + SpeseAcqSer;
            models.addElement(new Double(acqSer));

            // Beni
            double Beni = getDoubleValue("F02901");
            // Element 2; the labour cost follows as element 3.
            models.addElement(new Double(Beni));
            setValueInAlvirexModel("Beni", Beni);
            addRegr(getModel("Beni"));

            // Spese per lavoro dipendente
            models.addElement(new Double(SpeseLavDip));

            // Element 4 turns A00702 and A00802 from percentages into a fraction: 30 and 20 give
            // 0.5. This term and the next two are only appended, without any
            // setValueInAlvirexModel call.
            double PercQualita = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100;
            models.addElement(new Double(PercQualita));

            double percSociNew = getSociNew(3);
            models.addElement(new Double(percSociNew));

            // % familiari
            double percFam = getSociFam(3);
            models.addElement(new Double(percFam));

            // Elements 7 to 11 cap Cv at 50000, 60000, 100000, 120000 and 150000. Cv 110000 yields
            // 50000, 60000, 100000, 110000 and 110000.
            models.addElement(new Double(Math.min(CoVariabili, 50000)));
            models.addElement(new Double(Math.min(CoVariabili, 60000)));

            models.addElement(new Double(Math.min(CoVariabili, 100000)));
            models.addElement(new Double(Math.min(CoVariabili, 120000)));
            models.addElement(new Double(Math.min(CoVariabili, 150000)));

            // Element 12 applies the D02101 percentage to Cv. Elements 13 and 14 divide Cv times
            // the summed shares of clusters 0+3 and of clusters 2+4+5 by the unit count, or are 0
            // when no unit is counted. Cv 40000 with sums 0.5 and 0.25 over 2 units gives 10000
            // and 5000.
            models.addElement(new Double(getDoubleValue("D02101") * CoVariabili / 100));
            // infer
            if (unitaLocali != 0.0)
                models.addElement(new Double(CoVariabili * (areaTerritoriale[0] + areaTerritoriale[3])/ unitaLocali));
            else
                models.addElement(new Double(0));
            // sup 3
            if (unitaLocali != 0.0)
                models
                        .addElement(new Double(
                                CoVariabili
                                        * (areaTerritoriale[2]
                                        + areaTerritoriale[4] + areaTerritoriale[5]) /unitaLocali));
            else
                models.addElement(new Double(0));

        } catch (Exception e) {
            // Logged only. A full run returns 15 elements, and a failure returns fewer.
            MetodiUtili.logEccezioni(e);
        }
        return models;
    }
}
