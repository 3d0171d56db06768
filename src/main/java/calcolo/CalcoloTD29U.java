/*
 * Builds the inputs of a regression model from declared field values. getDescrizioniGruppiOmogenei
 * returns nine fixed cluster descriptions. getAD gathers field values into one positional vector.
 * getRegressione builds the ordered regressor vector and also pushes named values into the model
 * through setValueInAlvirexModel and addRegr. Both vector methods catch any exception, log it
 * through MetodiUtili.logEccezioni, and return only the elements added before the failure.
 * Positions matter because CalcoloTD29UAS rescales the regressors by index.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Field reads, model updates and territorial-cluster helpers used here are inherited, since none
 * are defined in this class.
 */
public class CalcoloTD29U extends Calcolo {
    public CalcoloTD29U (Posizione posizione) {
        super( posizione );
    }

    public CalcoloTD29U (Posizione posizione, Object[] paramI) {
        super( posizione, paramI );
    }

    /**
     * A new array is built on each call, so callers may change it freely. Entry k-1 holds the
     * description of cluster k, nine entries in all.
     */
    public String[] getDescrizioniGruppiOmogenei () {
        String[] gruppOmo = new String[] {
        /* Cluster n. 1 */
        "Imprese specializzate nella realizzazione di strutture per solai"
        /* Cluster n. 2 */
        , "Imprese di grandi dimensioni che realizzano prodotti vari"
        /* Cluster n. 3 */
        , "Imprese di piccole dimensioni che realizzano prodotti vari"
        /* Cluster n. 4 */
        , "Imprese di grandi dimensioni che realizzano strutture prefabbricate"
        /* Cluster n. 5 */
        , "Imprese che realizzano prevalentemente prodotti per arredo urbano ed elementi decorativi"
        /* Cluster n. 6 */
        , "Grandi imprese che producono calcestruzzo"
        /* Cluster n. 7 */
        , "Imprese di piccole dimensioni che realizzano strutture prefabbricate"
        /* Cluster n. 8 */
        , "Piccole imprese che producono calcestruzzo"
        /* Cluster n. 9 */
        , "Imprese che realizzano elementi prefabbricati, in modo particolare tubi e blocchi"};
        return gruppOmo;
    }

    /**
     * On success the vector has 72 elements. Position 0 is a weighted sum, 1 to 6 are local-unit
     * sums of six B fields, 7 to 69 are single field values in the order added, and 70 and 71 are
     * two flags derived from C00401. If an exception occurs the vector stops at the last element
     * added.
     */
    public Vector getAD () {
        Vector adAll = new Vector();
        try {
            // The two branches differ only in the leading 1 added when isCodFisc holds. A00101 to
            // A00901 are each divided by 312, A01202 to A01702 are summed and divided by 100, and
            // A01001, A01101 and A01801 are added as they are. Example: A00101 = 312, A01202 = 50
            // and all others zero give 1.5, or 2.5 in the isCodFisc branch.
            if (isCodFisc()) {
                adAll.addElement(
                    new Double(
                        1
                            + getDoubleValue( "A00101" )
                            / 312.0
                            + getDoubleValue( "A00201" )
                            / 312.0
                            + getDoubleValue( "A00301" )
                            / 312.0
                            + getDoubleValue( "A00401" )
                            / 312.0
                            + getDoubleValue( "A00501" )
                            / 312.0
                            + getDoubleValue( "A00601" )
                            / 312.0
                            + getDoubleValue( "A00701" )
                            / 312.0
                            + getDoubleValue( "A00801" )
                            / 312.0
                            + getDoubleValue( "A00901" )
                            / 312.0
                            + getDoubleValue( "A01001" )
                            + getDoubleValue( "A01101" )
                            + (getDoubleValue( "A01202" )
                                + getDoubleValue( "A01302" )
                                + getDoubleValue( "A01402" )
                                + getDoubleValue( "A01502" )
                                + getDoubleValue( "A01602" )
                                + getDoubleValue( "A01702" ))
                            / 100.0
                            + getDoubleValue( "A01801" ) ) );
            } else {
                adAll.addElement(
                    new Double(
                        getDoubleValue( "A00101" )
                            / 312.0
                            + getDoubleValue( "A00201" )
                            / 312.0
                            + getDoubleValue( "A00301" )
                            / 312.0
                            + getDoubleValue( "A00401" )
                            / 312.0
                            + getDoubleValue( "A00501" )
                            / 312.0
                            + getDoubleValue( "A00601" )
                            / 312.0
                            + getDoubleValue( "A00701" )
                            / 312.0
                            + getDoubleValue( "A00801" )
                            / 312.0
                            + getDoubleValue( "A00901" )
                            / 312.0
                            + getDoubleValue( "A01001" )
                            + getDoubleValue( "A01101" )
                            + (getDoubleValue( "A01202" )
                                + getDoubleValue( "A01302" )
                                + getDoubleValue( "A01402" )
                                + getDoubleValue( "A01502" )
                                + getDoubleValue( "A01602" )
                                + getDoubleValue( "A01702" ))
                            / 100.0
                            + getDoubleValue( "A01801" ) ) );
            }
            // These six B codes go through getSommaUnitaLocali instead of getDoubleValue; B00801
            // and B01001 are left out here, although getRegressione uses all eight.
            adAll.addElement( new Double( getSommaUnitaLocali( "B00401" ) ) );
            adAll.addElement( new Double( getSommaUnitaLocali( "B00501" ) ) );
            adAll.addElement( new Double( getSommaUnitaLocali( "B00601" ) ) );
            adAll.addElement( new Double( getSommaUnitaLocali( "B00701" ) ) );
            adAll.addElement( new Double( getSommaUnitaLocali( "B00901" ) ) );
            adAll.addElement( new Double( getSommaUnitaLocali( "B01101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02501" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02601" ) ) );
            adAll.addElement( new Double( getDoubleValue( "C00101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "C00701" ) ) );
            adAll.addElement( new Double( getDoubleValue( "C00801" ) ) );
            adAll.addElement( new Double( getDoubleValue( "C01101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D00201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D00301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D00501" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D00801" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D00901" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01001" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01401" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01501" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D01601" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02901" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03001" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03401" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03501" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03601" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03701" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D03801" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D04001" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D04101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D04201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D04301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D04701" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D04901" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00401" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00701" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00801" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E00901" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01001" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01401" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01501" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01601" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01701" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01801" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E01901" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02001" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "E02401" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02001" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02101" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02201" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02301" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02401" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D02501" ) ) );
            adAll.addElement( new Double( getDoubleValue( "D05701" ) ) );
            // C00401 is turned into two 0/1 flags. Position 70 is 1 when it equals 4 or 5, and
            // position 71 is 1 when it equals 1 or 2. For example, 2 gives 0 then 1, and 3 gives 0
            // for both.
            if (getDoubleValue( "C00401" ) == 4.0 || getDoubleValue( "C00401" ) == 5.0) {
                adAll.addElement( new Double( 1.0 ) );
            } else {
                adAll.addElement( new Double( 0.0 ) );
            }
            if (getDoubleValue( "C00401" ) == 1.0 || getDoubleValue( "C00401" ) == 2.0) {
                adAll.addElement( new Double( 1.0 ) );
            } else {
                adAll.addElement( new Double( 0.0 ) );
            }
        } catch (Exception e) {
            common.MetodiUtili.logEccezioni( e );
        }
        return adAll;
    }

    /**
     * On success the result has 14 elements: index 0 is getCvProdCond, 1 to 5 are powers of
     * F02901, 6 to 8 are those powers weighted by territorial clusters, 9 to 11 are staff counts
     * from getColNew, getSociNew and getSociFam, 12 is the F12 reduction and 13 is F01601. Along
     * the way, five named values are pushed into the model.
     */
    public Vector getRegressione () {
        Vector betaReg = new Vector();
        try {
            double totale_tdarr = 0.0;
            // The cluster array is computed from the eight B codes and passed to
            // impostaTerrPonderata before any regressor is built. Only entries 1 and 4 of it are
            // read below.
            double[] clusTerr = getClustersTerritoriali(
                "gentr.txt",
                new String[] {
                    "B00401",
                    "B00501",
                    "B00601",
                    "B00701",
                    "B00801",
                    "B00901",
                    "B01001",
                    "B01101"},
                false,
                false );
            impostaTerrPonderata( clusTerr );
            // The same eight codes give totale_tdarr, which is the divisor for indexes 6 to 8;
            // when it is zero those three indexes become 0.0 instead of being divided.
            String[] tdarr = {"B00401", "B00501", "B00601", "B00701", "B00801", "B00901", "B01001", "B01101"};
            totale_tdarr = getUnitaLocaliCompilate( tdarr );
            // These powers are precomputed for indexes 6 to 8 and stay 0.0 unless F02901 is
            // positive, since Math.pow of a negative base with a fractional exponent returns NaN.
            // For F02901 = 10000 they are 100, about 39.8 and about 1585.
            double powSumF1 = 0.0;
            if (getDoubleValue( "F02901" ) > 0.0) {
                powSumF1 = Math.pow( getDoubleValue( "F02901" ), 5.0 / 10.0 );
            }
            double pow4SumF1 = 0.0;
            if (getDoubleValue( "F02901" ) > 0.0) {
                pow4SumF1 = Math.pow( getDoubleValue( "F02901" ), 4.0 / 10.0 );
            }
            double pow8SumF1 = 0.0;
            if (getDoubleValue( "F02901" ) > 0.0) {
                pow8SumF1 = Math.pow( getDoubleValue( "F02901" ), 8.0 / 10.0 );
            }
            // calcolaAbbattimentoF12 runs once; the same value goes into the model as SpeseLavDip
            // and is reused as regressor index 12.
            double speseLavDip = calcolaAbbattimentoF12();
            setValueInAlvirexModel( "SpeseLavDip", speseLavDip );
            addRegr( getModel( "SpeseLavDip" ) );
            setValueInAlvirexModel( "CostoProdSer", getDoubleValue( "F01501" ) );
            addRegr( getModel( "CostoProdSer" ) );
            // Every element addition here fixes a regression index. setValueInAlvirexModel and
            // addRegr add no elements, so moving them does not shift positions.
            betaReg.addElement( new Double( getCvProdCond() ) );
            setValueInAlvirexModel( "CvProd", getCvProdCond() );
            addRegr( getModel( "CvProd" ) );
            // Indexes 1 to 5 hold F02901 raised to 0.5, 0.4, 0.6, 0.7 and 0.8 in that order, each
            // 0.0 when F02901 is not positive.
            if (getDoubleValue( "F02901" ) > 0.0) {
                betaReg.addElement( new Double( Math.pow( getDoubleValue( "F02901" ), 5.0 / 10.0 ) ) );
            } else {
                betaReg.addElement( new Double( 0.0 ) );
            }

            setValueInAlvirexModel( "Beni", getDoubleValue( "F02901" ) );
            addRegr( getModel( "Beni" ) );

            if (getDoubleValue( "F02901" ) > 0.0) {
                betaReg.addElement( new Double( Math.pow( getDoubleValue( "F02901" ), 4.0 / 10.0 ) ) );
            } else {
                betaReg.addElement( new Double( 0.0 ) );
            }

            if (getDoubleValue( "F02901" ) > 0.0) {
                betaReg.addElement( new Double( Math.pow( getDoubleValue( "F02901" ), 6.0 / 10.0 ) ) );
            } else {
                betaReg.addElement( new Double( 0.0 ) );
            }

            if (getDoubleValue( "F02901" ) > 0.0) {
                betaReg.addElement( new Double( Math.pow( getDoubleValue( "F02901" ), 7.0 / 10.0 ) ) );
            } else {
                betaReg.addElement( new Double( 0.0 ) );
            }
            if (getDoubleValue( "F02901" ) > 0.0) {
                betaReg.addElement( new Double( Math.pow( getDoubleValue( "F02901" ), 8.0 / 10.0 ) ) );
            } else {
                betaReg.addElement( new Double( 0.0 ) );
            }
            // Index 6 is powSumF1 times (clusTerr[1] + clusTerr[4]) divided by totale_tdarr. For
            // example, 100 × (0.3 + 0.2) / 2 = 25. Indexes 7 and 8 repeat this with the 0.4 and
            // 0.8 powers.
            if (totale_tdarr == 0) {
                betaReg.addElement( new Double( 0.0 ) );
            } else {
                betaReg.addElement(
                    new Double(
                        powSumF1
                            * (clusTerr[1]
                                + clusTerr[4])
                            / totale_tdarr ) );
            }

            if (totale_tdarr == 0) {
                betaReg.addElement( new Double( 0.0 ) );
            } else {
                betaReg.addElement(
                    new Double(
                        pow4SumF1
                            * (clusTerr[1]
                                + clusTerr[4])
                            / totale_tdarr ) );
            }

            if (totale_tdarr == 0) {
                betaReg.addElement( new Double( 0.0 ) );
            } else {
                betaReg.addElement(
                    new Double(
                        pow8SumF1
                            * (clusTerr[1]
                                + clusTerr[4])
                            / totale_tdarr ) );
            }
            // Indexes 9 to 11 all pass 8 as their argument.
            betaReg.addElement( new Double( getColNew( 8 ) ) );
            betaReg.addElement( new Double( getSociNew( 8 ) ) );
            betaReg.addElement( new Double( getSociFam( 8 ) ) );
            betaReg.addElement( new Double( speseLavDip ) ); //abbattimento F12
            // F01601 becomes index 13 and is then also set in the model as SpeseAcqSer; the model
            // call adds nothing to betaReg.
            betaReg.addElement( new Double( getDoubleValue( "F01601" ) ) );
            setValueInAlvirexModel( "SpeseAcqSer", getDoubleValue( "F01601" ) );
            addRegr( getModel( "SpeseAcqSer" ) );

        } catch (Exception e) {
            common.MetodiUtili.logEccezioni( e );
        }
        return betaReg;
    }
}
