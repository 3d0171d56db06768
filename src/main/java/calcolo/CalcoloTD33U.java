/*
 * Builds the input and regression vectors for a calculation on one position, reading declared
 * values through the inherited getDoubleValue and getSommaUnitaLocali lookups.
 * getDescrizioniGruppiOmogenei returns sixteen fixed group descriptions. getAD collects A, B, C, D
 * and E fields in a fixed order, folding some into sums and 0/1 indicators. getRegressione loads
 * territorial cluster values, derives F02901-based terms scaled by rappROA, and also pushes
 * selected values into the model through setValueInAlvirexModel and addRegr. Both builders catch
 * any exception, log it through MetodiUtili and return whatever was built so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Both vectors are positional: the order of the addElement calls fixes each entry's index, so
 * inserting or removing a call shifts every later entry.
 */
public class CalcoloTD33U extends Calcolo {

    /**
     * Both constructors only forward to Calcolo; opzioni is passed through unexamined.
     */
    public CalcoloTD33U(Posizione posi) {
        super(posi);
        
    }

    public CalcoloTD33U(Posizione posi, Object[] opzioni) {
        super(posi, opzioni);
    }

    /**
     * Builds a new sixteen-entry array on every call, so a caller that changes it does not affect
     * the next call; each description is identified only by its index.
     */
    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        String[] result = new String[16];
        result[0] = "Imprese operanti in conto terzi specializzate "
                + "nella produzione di casse e bracciali per orologi";
        result[1] = "Imprese operanti in conto terzi specializzate nella produzione di catename a macchina soprattutto in argento";
        result[2] = "Imprese specializzate nella produzione di gioielleria in argento ed argenteria";
        result[3] = "Imprese specializzate nella produzione di gioielleria ed oreficeria con ciclo di produzione parzialmente esternalizzato";
        result[4] = "Imprese operanti in conto terzi specializzate nella produzione di gioielleria";
        result[5] = "Imprese operanti in conto terzi specializzate nell'assemblaggio di semilavorati";
        result[6] = "Imprese operanti in conto terzi specializzate nella produzione di catene fatte a mano";
        result[7] = "Imprese operanti in conto proprio produttrici di gioielli ed articoli di oreficeria di basso livello qualitativo";
        result[8] = "Incastonatori";
        result[9] = "Laboratori di oreficeria con vendita a privati";
        result[10] = "Imprese di piu' grandi dimensioni produttrici di gioielleria ed oreficeria con ciclo di produzione parzialmente esternalizzato";
        result[11] = "Imprese operanti in conto terzi specializzate nell'assemblaggio di semilavorati in argento";
        result[12] = "Imprese specializzate nella produzione di vasellame ed altri prodotti in argento";
        result[13] = "Imprese specializzate nella produzione e lavorazione di articoli in corallo e cammeo";
        result[14] = "Imprese operanti in conto terzi specializzate nella produzione di gioielli ed oreficeria ed argenteria di basso livello qualitativo";
        result[15] = "Imprese specializzate nella produzione di oggettistica prevalentemente in argento ed altri materiali";
        return result;
    }

    @Override
    public Vector getAD() {
        // If a lookup throws partway, the entries already added are returned and the rest are
        // missing, so the vector can come back shorter than usual.
        Vector result = new Vector();


        try {


            // First entry: the nine A00101 to A00901 values are summed and divided by 312, and the
            // six A01202 to A01702 values are summed and divided by 100. A01001, A01101 and A01801
            // are added undivided. Example: a nine-field total of 624 gives 2 and a six-field
            // total of 150 gives 1.5; with A01001 = 1 and the others 0 the entry is 4.5.
            if (!isCodFisc()) {
                result.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201")
                        + getDoubleValue("A00301") + getDoubleValue("A00401")
                        + getDoubleValue("A00501") + getDoubleValue("A00601")
                        + getDoubleValue("A00701") + getDoubleValue("A00801")
                        + getDoubleValue("A00901")) / 312 + getDoubleValue("A01001")
                        + getDoubleValue("A01101")
                        + (getDoubleValue("A01202") + getDoubleValue("A01302")
                        + getDoubleValue("A01402") + getDoubleValue("A01502")
                        + getDoubleValue("A01602") + getDoubleValue("A01702")) / 100
                        + getDoubleValue("A01801")));
            } else {
                // Same sum when isCodFisc() is true, plus a constant 1 that lies outside the
                // division by 312; the example above gives 5.5 here.
                result.addElement(new Double(1 + (getDoubleValue("A00101") + getDoubleValue("A00201")
                        + getDoubleValue("A00301") + getDoubleValue("A00401")
                        + getDoubleValue("A00501") + getDoubleValue("A00601")
                        + getDoubleValue("A00701") + getDoubleValue("A00801")
                        + getDoubleValue("A00901")) / 312 + getDoubleValue("A01001")
                        + getDoubleValue("A01101")
                        + (getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402")
                        + getDoubleValue("A01502") + getDoubleValue("A01602") + getDoubleValue("A01702")) / 100
                        + getDoubleValue("A01801")));
            }
            // Local-unit values go through getSommaUnitaLocali; B00701 is added before B00601, so
            // the entry order does not follow the code order.
            result.addElement(new Double(getSommaUnitaLocali("B00401")));
            result.addElement(new Double(getSommaUnitaLocali("B00501")));
            result.addElement(new Double(getSommaUnitaLocali("B00701")));
            result.addElement(new Double(getSommaUnitaLocali("B00601")));
            result.addElement(new Double(getSommaUnitaLocali("B00801")));
            result.addElement(new Double(getDoubleValue("C00101")));
            result.addElement(new Double(getDoubleValue("C00201")));
            result.addElement(new Double(getDoubleValue("C00601")));
            result.addElement(new Double(getDoubleValue("C00801")));
            // C00401 becomes two 0/1 indicators: 1 gives (1, 0), 2 gives (0, 1), and any other
            // value, including 0, gives (0, 0).
            if (getDoubleValue("C00401") == 1) {
                result.addElement(new Double(1));
            } else {
                result.addElement(new Double(0));
            }
            if (getDoubleValue("C00401") == 2) {
                result.addElement(new Double(1));
            } else {
                result.addElement(new Double(0));
            }
            result.addElement(new Double(getDoubleValue("C00501")));
            result.addElement(new Double(getDoubleValue("C00901")));
            result.addElement(new Double(getDoubleValue("C01001")));
            result.addElement(new Double(getDoubleValue("C01201")));
            result.addElement(new Double(getDoubleValue("C01401")));
            if (getDoubleValue("C01501") == 1) {
                result.addElement(new Double(1));
            } else {
                result.addElement(new Double(0));
            }
            result.addElement(new Double(getDoubleValue("C01801")));
            result.addElement(new Double(getDoubleValue("C01901")));
            result.addElement(new Double(getDoubleValue("C02301")));
            result.addElement(new Double(getDoubleValue("C02501")));
            result.addElement(new Double(getDoubleValue("D00201")));
            result.addElement(new Double(getDoubleValue("D00301")));
            // Most D fields from here are the sum of their 01 and 02 columns, while others take a
            // single column; D00401 = 3 and D00402 = 2 give one entry of 5.
            result.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00402")));
            result.addElement(new Double(getDoubleValue("D00501") + getDoubleValue("D00502")));
            result.addElement(new Double(getDoubleValue("D00701") + getDoubleValue("D00702")));
            result.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00802")));
            result.addElement(new Double(getDoubleValue("D00901") + getDoubleValue("D00902")));
            result.addElement(new Double(getDoubleValue("D01101") + getDoubleValue("D01102")));
            result.addElement(new Double(getDoubleValue("D01201") + getDoubleValue("D01202")));
            result.addElement(new Double(getDoubleValue("D01301") + getDoubleValue("D01302")));
            result.addElement(new Double(getDoubleValue("D01401") + getDoubleValue("D01402")));
            result.addElement(new Double(getDoubleValue("D01601") + getDoubleValue("D01602")));
            result.addElement(new Double(getDoubleValue("D01701") + getDoubleValue("D01702")));
            result.addElement(new Double(getDoubleValue("D01801") + getDoubleValue("D01802")));
            result.addElement(new Double(getDoubleValue("D01901")));
            result.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02101")));
            result.addElement(new Double(getDoubleValue("D02201")));
            result.addElement(new Double(getDoubleValue("D02301")));
            result.addElement(new Double(getDoubleValue("D02601")));
            result.addElement(new Double(getDoubleValue("D02602")));
            result.addElement(new Double(getDoubleValue("D02701")));
            result.addElement(new Double(getDoubleValue("D02702")));
            result.addElement(new Double(getDoubleValue("D02801") + getDoubleValue("D02802")));
            result.addElement(new Double(getDoubleValue("D02901") + getDoubleValue("D02902")));
            // The two D030 columns are summed and compared with 70: 40 + 30 yields 1, 40 + 29
            // yields 0.
            if (getDoubleValue("D03001") + getDoubleValue("D03002") >= 70) {
                result.addElement(new Double(1));
            } else {
                result.addElement(new Double(0));
            }
            result.addElement(new Double(getDoubleValue("D03101") + getDoubleValue("D03102")));
            result.addElement(new Double(getDoubleValue("D03201") + getDoubleValue("D03202")));
            result.addElement(new Double(getDoubleValue("D03301") + getDoubleValue("D03302")));
            result.addElement(new Double(getDoubleValue("D03401") + getDoubleValue("D03402")));
            result.addElement(new Double(getDoubleValue("D03502")));
            result.addElement(new Double(getDoubleValue("D03601")));
            result.addElement(new Double(getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04201")));
            result.addElement(new Double(getDoubleValue("D04301")));
            result.addElement(new Double(getDoubleValue("D04401")));
            result.addElement(new Double(getDoubleValue("D04501")));
            result.addElement(new Double(getDoubleValue("D04502")));
            result.addElement(new Double(getDoubleValue("D04702")));
            result.addElement(new Double(getDoubleValue("D04802")));
            result.addElement(new Double(getDoubleValue("D04901")));
            result.addElement(new Double(getDoubleValue("D04902")));
            result.addElement(new Double(getDoubleValue("D05201")));
            result.addElement(new Double(getDoubleValue("D05301")));
            result.addElement(new Double(getDoubleValue("D05401")));
            result.addElement(new Double(getDoubleValue("D05402")));
            result.addElement(new Double(getDoubleValue("D05501")));
            result.addElement(new Double(getDoubleValue("D05601")));
            result.addElement(new Double(getDoubleValue("D05702")));
            result.addElement(new Double(getDoubleValue("D05801")));
            result.addElement(new Double(getDoubleValue("D05802")));
            result.addElement(new Double(getDoubleValue("D05901")));
            result.addElement(new Double(getDoubleValue("D05902")));
            result.addElement(new Double(getDoubleValue("D06001")));
            result.addElement(new Double(getDoubleValue("D06002")));
            result.addElement(new Double(getDoubleValue("D06101")));
            result.addElement(new Double(getDoubleValue("D06102")));
            result.addElement(new Double(getDoubleValue("D06201")));
            result.addElement(new Double(getDoubleValue("D06401")));
            result.addElement(new Double(getDoubleValue("D06402")));
            result.addElement(new Double(getDoubleValue("D06501")));
            result.addElement(new Double(getDoubleValue("E00101")));
            result.addElement(new Double(getDoubleValue("E00201")));
            result.addElement(new Double(getDoubleValue("E00401")));
            result.addElement(new Double(getDoubleValue("E00501")));
            result.addElement(new Double(getDoubleValue("E00601")));
            result.addElement(new Double(getDoubleValue("E00701")));
            result.addElement(new Double(getDoubleValue("E00801")));
            result.addElement(new Double(getDoubleValue("E00901")));
            result.addElement(new Double(getDoubleValue("E01001")));
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return result;
    }

    @Override
    public Vector getRegressione() {
        // Entries in order: CvProd, spese, F01601, three helper terms with argument 8, F02901
        // transforms, two CvProd shares and two local-unit terms, 19 in all when no exception
        // interrupts.
        Vector result = new Vector();
        try {
            // The cluster array comes from sd33uter.txt keyed by the B00101 field; it is passed to
            // impostaTerrPonderata first, and its index 1 is reused by the last entry.
            String[] uniEntiTerritoriali = new String[]{"B00101"};
            double[] clusterSD33UTer = getClustersTerritoriali("sd33uter.txt", uniEntiTerritoriali, false, false);
            impostaTerrPonderata(clusterSD33UTer);

            // rappROA stays 1 and leaves its terms unchanged unless both thresholds are missed.
            // Example: D06701 = 30 and X00401 = 60, with F00101 also below X00301, give 0.5, which
            // halves entries 6 to 11, 13, 14, 17 and 18.
            double rappROA = 1;
            // sotto entrambe le soglie X00401 e X00301 si usa il rapporto D06701 / X00401
            if ((getDoubleValue("D06701") < getDoubleValue("X00401")) && (getDoubleValue("F00101") < getDoubleValue("X00301"))) {
                rappROA = (getDoubleValue("D06701") / getDoubleValue("X00401"));
            }

            // Number of filled local-unit fields, used only as the divisor of the last entry.
            double totUnitaLocali = getUnitaLocaliCompilate(new String[]{"B00401", "B00501", "B00701", "B00601", "B00801"});
            double costoDelBene;
            // With F02901 at 0 or below, costoDelBene is 0 so that no division by zero occurs.
            // Example: D06701 = 7390 and F02901 = 10000 give 7390 * 1000 / 10000 = 739.
            if (getDoubleValue("F02901") > 0) {
                costoDelBene = (getDoubleValue("D06701") * 1000) / getDoubleValue("F02901");
            } else {
                costoDelBene = 0;
            }

            // Each setValueInAlvirexModel/addRegr pair records a value in the model separately from
            // the result vector. CostoProdSer takes F01501, while the vector takes F01601.
            double spese = calcolaAbbattimentoF12();
            // The same spese value is stored in the model and later added as result entry 1.
            setValueInAlvirexModel("SpeseLavDip", spese);
            addRegr(getModel("SpeseLavDip"));
            double radicedelbene;
            // Computed once and reused for entries 11, 12 and 18; a non-positive F02901 gives 0
            // rather than NaN.
            if (getDoubleValue("F02901") > 0) {
                radicedelbene = Math.pow(getDoubleValue("F02901"), 0.5);
            } else {
                radicedelbene = 0;
            }
            // Entry 0; entries 15 and 16 read it back with elementAt(0), so it has to stay first.
            result.addElement(new Double(getCvProdCond()));
            setValueInAlvirexModel("CvProd", getCvProdCond());
            addRegr(getModel("CvProd"));
            result.addElement(new Double(spese));
            result.addElement(new Double(getDoubleValue("F01601")));
            setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
            addRegr(getModel("CostoProdSer"));
            setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
            addRegr(getModel("SpeseAcqSer"));
            result.addElement(new Double(getColNew(8)));
            result.addElement(new Double(getSociNew(8)));
            result.addElement(new Double(getSociFam(8)));
            // Entry 6 is scaled by rappROA, while the model receives the unscaled F02901.
            result.addElement(new Double(getDoubleValue("F02901") * rappROA));
            setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
            addRegr(getModel("Beni"));
            // The log is taken only above 1, so 0, negative values and 1 itself all give 0, and no
            // infinite or NaN log reaches the vector.
            if (getDoubleValue("F02901") > 1) {
                result.addElement(new Double(log10(getDoubleValue("F02901")) * rappROA));
            } else {
                result.addElement(new Double(0));
            }
            // Entries 8 to 10, 13 and 14 are F02901 raised to 0.2, 0.3, 0.4, 0.6 and 0.7 times
            // rappROA. F02901 = 10000 with rappROA 1 gives about 6.31, 15.85, 39.81, 251.19 and
            // 630.96.
            if (getDoubleValue("F02901") > 0) {
                result.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.2) * rappROA));
            } else {
                result.addElement(new Double(0));
            }
            if (getDoubleValue("F02901") > 0) {
                result.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.3) * rappROA));
            } else {
                result.addElement(new Double(0));
            }
            if (getDoubleValue("F02901") > 0) {
                result.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.4) * rappROA));
            } else {
                result.addElement(new Double(0));
            }
            result.addElement(new Double(radicedelbene * rappROA));
            // Entry 12 scales the square root by costoDelBene / 1478 below the threshold and caps
            // that factor at 1 from 1478 upward; it is not multiplied by rappROA. Example: F02901
            // = 10000 and costoDelBene = 739 give 100 * 739 / 1478 = 50.
            if (costoDelBene < 1478) {
                result.addElement(new Double(radicedelbene * costoDelBene / 1478));
            } else {
                result.addElement(new Double(radicedelbene));
            }
            if (getDoubleValue("F02901") > 0) {
                result.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.6) * rappROA));
            } else {
                result.addElement(new Double(0));
            }
            if (getDoubleValue("F02901") > 0) {
                result.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.7) * rappROA));
            } else {
                result.addElement(new Double(0));
            }
            // Entries 15 and 16 are percentage shares of entry 0: CvProd 200 with C00301 = 25
            // gives 50.
            result.addElement(new Double(((Double) result.elementAt(0)).doubleValue() * getDoubleValue("C00301") / 100));
            result.addElement(new Double(((Double) result.elementAt(0)).doubleValue() * getDoubleValue("C00901") / 100));
            result.addElement(new Double(getSommaUnitaLocali("B00401") * rappROA));
            // totUnitaLocali is the number of filled local-unit fields. If it is 0, the term is 0
            // so that no division by zero takes place.
            if (totUnitaLocali > 0) {
                // Example: radicedelbene 100, cluster value 0.6, 3 filled fields and rappROA 1
                // give 100 * 0.6 / 3 = 20.
                result.addElement(new Double(radicedelbene * clusterSD33UTer[1] / totUnitaLocali * rappROA));
            } else {
                result.addElement(new Double(0));
            }

        } catch (Exception e) {
            // The partial result is returned after logging, so the model may already hold values
            // recorded before the failure.
            MetodiUtili.logEccezioni(e);
        }
        return result;
    }
}
