/*
 * Builds the input vectors for one TK19U calculation from the position held by Calcolo.
 * getDoubleValue and getSommaUnitaLocali read values by code. getAD assembles a fixed-order vector
 * of staff and activity values, and getRegressione assembles the regression terms for the
 * inherited tipoReddito. Both vectors are positional, so the elementAt(12) lookups in
 * getRegressione depend on the exact add order. Both builders log any exception and return
 * whatever was added up to that point.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTK19U extends Calcolo {

    public CalcoloTK19U(Posizione posizione) {
        super(posizione);
    }
    public CalcoloTK19U(Posizione posizione,Object[] dati) {
        super(posizione,dati);
    }

    /**
     * A new array of 19 labels is built on every call, so changes made by a caller do not affect
     * later calls.
     */
    public String[] getDescrizioniGruppiOmogenei(){
        String[] risultato={
            "Attivita' svolte da dietisti prevalentemente con studio proprio",
            "Centri di piu' grandi dimensioni specializzati in terapia della riabilitazione, massofisioterapia e massaggio",
            "Attivita' svolte da assistenti odontoiatrici",
            "Attivita' svolte da logopedisti prevalentemente presso strutture private o pubbliche, sanitarie e non",
            "Attivita' svolte da dietisti prevalentemente presso strutture private o pubbliche, sanitarie e non",
            "Attivita' svolte da logopedisti prevalentemente con studio proprio",
            "Attivita' di terapista della riabilitazione, massofisioterapista e massaggiatore erogate prevalentemente a domicilio",
            "Attivita' svolte da ortottisti",
            "Attivita' svolte da infermieri prevalentemente presso le strutture private o pubbliche, sanitarie e non",
            "Attivita' sanitarie erogate prevalentemente presso lo studio proprio per privati",
            "Attivita' svolte da igienisti dentali",
            "Attivita' sanitarie erogate prevalentemente presso strutture private o pubbliche, sanitarie e non",
            "Attivita' sanitarie svolte da idroterapisti",
            "Attivita' di terapista della riabilitazione, massofisioterapista e massaggiatore erogate prevalentemente presso le strutture private o pubbliche, sanitarie e non",
            "Attivita' di infermiere erogate prevalentemente a domicilio",
            "Attivita' svolte da terapisti della riabilitazione, massofisioterapisti e massaggiatori prevalentemente con studio proprio",
            "Attivita' svolte da podologi",
            "Attivita' svolte da chiropratici",
            "Attivita' sanitarie svolte da ostetriche"
        };
        return risultato;
    }

    /**
     * The vector holds one staff measure chosen by TipRedd and isCodFisc(), then the local-unit
     * sum, then the D values in fixed order, with one 0/1 flag derived from D00601 or D01101. If
     * TipRedd is neither 1 nor 2, no staff measure is added and every later value moves up one
     * position.
     */
    public Vector getAD(){
        Vector risultato=new Vector();
        try{
            // This is the product of two ratios, each clamped to its cap and scaled to 1 at the
            // cap; e.g. D03901=20 and D04001=50 give 20/40 * 45/45 = 0.5.
            double lnI=Math.min(40d,getDoubleValue("D03901"))/40d*Math.min(45d,getDoubleValue("D04001"))/45d;
            double lnAI=0;double lnBI=0;
            // The guard skips only the case where both are zero. With A00501=0 and a positive
            // D03901, the double division yields Infinity, which Math.min caps at 40, so lnAI
            // becomes 1.
            if(!(getDoubleValue("D03901")==0 && getDoubleValue("A00501")==0))
                lnAI=Math.min(40d,getDoubleValue("D03901")/getDoubleValue("A00501"))/40d;
            if(!(getDoubleValue("D04001")==0 && getDoubleValue("A00501")==0))
                lnBI=Math.min(45d,getDoubleValue("D04001")/getDoubleValue("A00501"))/45d;
            double prodInternaL=lnAI*lnBI;
            double tipoReddito=getDoubleValue("TipRedd");
            double Ni=0;
            // A00101 plus A00201 count 1/312 each, and the percentage fields are divided by 100.
            // The sum is kept only if it is at least 1, so 156 alone (0.5) gives Ni=1, and 156
            // plus 50 in A00702 gives exactly 1.
            if((getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+(getDoubleValue("A00702")+getDoubleValue("A00802")
                +getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102"))/100d+getDoubleValue("A01201")>=1d){
                Ni=(getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+
                  (getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+
                   getDoubleValue("A01002")+getDoubleValue("A01102"))/100d+getDoubleValue("A01201");
            }
            else Ni=1;
            double NiF=0;
            // Unlike Ni, NiF falls back to 1 only when the sum is exactly zero, so a sum of 0.3
            // stays 0.3; the A00501 term is weighted by prodInternaL.
            if(!((getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+getDoubleValue("A00501")*prodInternaL==0))
                NiF=(getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+getDoubleValue("A00501")*prodInternaL;
            else
                NiF=1;
            double NiG=0;
            // This uses the same zero-only fallback as NiF, but adds lnI instead of the
            // A00501-weighted product.
            if(!((getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+lnI==0))
                NiG=(getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+lnI;
            else
                NiG=1;
            // il numero di addetti viene aggiunto solo per i tipi di reddito 1 e 2
            if(tipoReddito==1 && isCodFisc())
                risultato.addElement(new Double(1d+(getDoubleValue("A00101")+getDoubleValue("A00201"))/312d+getDoubleValue("A00301")+
                  (getDoubleValue("A00602")+getDoubleValue("A00702")+getDoubleValue("A00802")+
                   getDoubleValue("A00902"))/100d));
            else if(tipoReddito==1 && !isCodFisc())
                risultato.addElement(new Double(Ni));
            else if(tipoReddito==2 && isCodFisc())
                risultato.addElement(new Double(NiG));
            else if(tipoReddito==2 && !isCodFisc())
                risultato.addElement(new Double(NiF));
            // This sums B00601 and B00901 over the local units; the same sum reappears, multiplied
            // by I3, in both branches of getRegressione.
            double nUL610=getSommaUnitaLocali("B00601")+getSommaUnitaLocali("B00901");
            risultato.addElement(new Double(nUL610));
            risultato.addElement(new Double(getDoubleValue("D00101")));
            risultato.addElement(new Double(getDoubleValue("D00201")));
            risultato.addElement(new Double(getDoubleValue("D00301")));
            risultato.addElement(new Double(getDoubleValue("D00501")));
            // A single flag element: 1 if either D00601 or D01101 equals 1, otherwise 0.
            if(getDoubleValue("D00601")==1 || getDoubleValue("D01101")==1)
                risultato.addElement(new Double(1));
            else risultato.addElement(new Double(0));
            risultato.addElement(new Double(getDoubleValue("D00701")));
            risultato.addElement(new Double(getDoubleValue("D00801")));
            risultato.addElement(new Double(getDoubleValue("D00901")));
            risultato.addElement(new Double(getDoubleValue("D01001")));
            risultato.addElement(new Double(getDoubleValue("D01201")));
            risultato.addElement(new Double(getDoubleValue("D01301")));
            risultato.addElement(new Double(getDoubleValue("D01401")));
            risultato.addElement(new Double(getDoubleValue("D01601")));
            risultato.addElement(new Double(getDoubleValue("D01701")));
            risultato.addElement(new Double(getDoubleValue("D02001")));
            risultato.addElement(new Double(getDoubleValue("D03701")));
            risultato.addElement(new Double(getDoubleValue("D02901")));

        }
        catch(Exception e){
            // Any failure is logged and the partly built vector is returned, so callers can
            // receive fewer elements than usual.
            MetodiUtili.logEccezioni(e);
        }
        return risultato;
    }

    /**
     * Type 1 uses the F fields; type 2 uses the G fields plus territorial, Eta, staff and poptk
     * terms. Any other tipoReddito returns an empty vector, and every term added is multiplied by
     * I3.
     */
    public Vector getRegressione(){
        Vector risultato=new Vector();
        try{
            // The inherited terrCoerenza is set before either branch runs, so it is filled even
            // when the vector stays empty.
            terrCoerenza=getCluster("sgprovtr.txt",new String[]{"B00101"},true,true,2,5);
            if(tipoReddito==1){
                // I3 removes the share given by D02101 as a percentage: D02101=20 gives 0.8, and
                // 100 gives 0, which zeroes every term.
                double I3=(100d-getDoubleValue("D02101"))/100d;
                // This is the excess of F01501 over X00101 after deducting 30% of the
                // B00401+B00501 unit sums net of X00101, never below 0; e.g. 1000, 200 and 500
                // give 1000-200-0.3*300 = 710.
                double I334=Math.max(getDoubleValue("F01501")-getDoubleValue("X00101")-
                      0.3 * (getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501") - getDoubleValue("X00101")),0);
                double cvProd=getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401")+I334;
                // Each value is stored in the model under its name before getModel reads that name
                // back and addRegr registers it.
                setValueInAlvirexModel("CvProd",cvProd);
                addRegr(getModel("CvProd"));
                double tBeni=getDoubleValue("F02901");
                setValueInAlvirexModel("Beni",tBeni);
                addRegr(getModel("Beni"));
                double speseAcqSer=getDoubleValue("F01601");
                setValueInAlvirexModel("SpeseAcqSer",speseAcqSer);
                addRegr(getModel("SpeseAcqSer"));
                double speseLavDip=getDoubleValue("F01901");
                setValueInAlvirexModel("SpeseLavDip",speseLavDip);
                addRegr(getModel("SpeseLavDip"));

                // Only this term clamps cvProd at 0; the other terms use the raw values.
                risultato.addElement(new Double(Math.max(0,cvProd) * I3));
                risultato.addElement(new Double(tBeni * I3));
                // The power terms require tBeni>0 because a fractional power of a negative base is
                // NaN. For example, tBeni*I3=100000 gives 100 for exponent 0.4 and about 3162 for
                // 0.7.
                if(tBeni > 0)
                    risultato.addElement(new Double(Math.pow(tBeni * I3,0.4)));
                else risultato.addElement(new Double(0));
                if(tBeni > 0)
                    risultato.addElement(new Double(Math.pow(tBeni * I3,0.7)));
                else risultato.addElement(new Double(0));
                risultato.addElement(new Double(speseLavDip * I3));
                risultato.addElement(new Double(speseAcqSer * I3));
                risultato.addElement(new Double((speseLavDip + speseAcqSer) * I3));
                // When (A01002+A01102)*I3 is zero, only the A00602–A00902 percentages count.
                // Otherwise the part of A01002+A01102 above 100 is added as whole units: 150 adds
                // 0.5*I3, and 80 adds nothing.
                if((getDoubleValue("A01002")+getDoubleValue("A01102")) * I3==0)
                    risultato.addElement(new Double(((getDoubleValue("A00602")+
                                            getDoubleValue("A00702")+getDoubleValue("A00802")+
                                            getDoubleValue("A00902")) * I3) / 100d));
                else risultato.addElement(new Double(Math.max(0,((getDoubleValue("A01002")+getDoubleValue("A01102"))/100d-1d)) * I3 +
                                       ((getDoubleValue("A00602")+getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")) * I3)/100d));
                risultato.addElement(new Double((getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B00901")) * I3));
            }
            else
                if(tipoReddito==2){
                // restituito is passed to impostaTerrPonderata and later read at positions 1, 2
                // and 4, each divided by totaleUL.
                double[] restituito=getClustersTerritoriali("gentr.txt",new String[]{"B00101"},true,false);
                impostaTerrPonderata(restituito);
                double totaleUL=getUnitaLocaliCompilate(new String[]{"B00101"});
                double I3=(100d-getDoubleValue("D02101"))/100d;
                // This is the same clamped product as lnI in getAD, with no division by A00501.
                double lnAI=Math.min(40d,getDoubleValue("D03901"))/40d * Math.min(45d,getDoubleValue("D04001"))/45d;
                double lnAF=0;double lnBF=0;
                // Here a zero A00501 forces 0 directly, unlike the guard in getAD, so no Infinity
                // can arise.
                if(getDoubleValue("A00501")==0) lnAF=0; else
                    lnAF=Math.min(40d,getDoubleValue("D03901")/getDoubleValue("A00501"))/40d;
                if(getDoubleValue("A00501")==0) lnBF=0; else
                    lnBF=Math.min(45d,getDoubleValue("D04001")/getDoubleValue("A00501"))/45d;
                double lnFF=lnAF*lnBF;
                // This applies the same deduction as in type 1 to G00401.
                double I334=Math.max(getDoubleValue("G00401")-getDoubleValue("X00101")-
                      0.3 * (getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501") - getDoubleValue("X00101")),0);
                double Eta=0;
                // Eta is clamped at 0 and is 0 whenever isCodFisc() is false. As a result the
                // Eta>=0 tests below always pass, and the age windows are gated by isCodFisc() and
                // their upper or lower bound.
                if(isCodFisc()) Eta=Math.max(2005 - getDoubleValue("AnnoInizioAtt") - getDoubleValue("AnnoInter"),0);
                else Eta=0;
                double beniProf=getDoubleValue("G00101");
                setValueInAlvirexModel("BeniProf",beniProf);
                addRegr(getModel("BeniProf"));
                double speseLDPO=getDoubleValue("G00201");
                setValueInAlvirexModel("SpeseLavDipProf",speseLDPO);
                addRegr(getModel("SpeseLavDipProf"));
                double speseProf=getDoubleValue("G00301");
                double voce3=getDoubleValue("G00501");
                double voce4=getDoubleValue("G00601");
                // A result of 1 switches on the last term of the vector.
                double INSPresente=LeggiPopTk("poptk.txt","TK19U");
                // Positions 0–12 are fixed, and the terms after position 12 copy or scale element
                // 12, so these adds must keep their order.
                risultato.addElement(new Double(beniProf * I3));
                risultato.addElement(new Double((speseLDPO+speseProf+I334) * I3));
                risultato.addElement(new Double(voce3 * I3));
                risultato.addElement(new Double(voce4 * I3));
                risultato.addElement(new Double((speseLDPO+speseProf) * I3));
                risultato.addElement(new Double(I334 * I3));
                risultato.addElement(new Double(speseLDPO * I3));
                risultato.addElement(new Double(speseProf * I3));
                risultato.addElement(new Double((voce3+voce4) * I3));
                risultato.addElement(new Double((getDoubleValue("D03201")+getDoubleValue("D03301")) * I3));
                risultato.addElement(new Double((speseLDPO+speseProf+I334+voce3+voce4) * I3));
                risultato.addElement(new Double((getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B00901")) * I3));
                // This is element 12. With isCodFisc() it equals min(D03901,40)*min(D04001,45)*I3,
                // since 40*45 undoes the scaling; e.g. 20, 45 and I3=1 give 900. Otherwise the
                // per-A00501 product is multiplied back by A00501.
                if(isCodFisc())
                    risultato.addElement(new Double(lnAI*I3*40d*45d));
                else
                    risultato.addElement(new Double(lnFF*I3*40d*45d*getDoubleValue("A00501")));
                // Element 12 is scaled by (restituito[1]+restituito[4])/totaleUL; e.g. 900 with
                // 1+1 over 4 units gives 450. With no units, the full element 12 is used if either
                // entry is positive, and 0 otherwise.
                if(totaleUL>0)
                    risultato.addElement(new Double((((Double)risultato.elementAt(12)).doubleValue())*(restituito[1]+restituito[4])/totaleUL));
                else if(totaleUL==0 && (restituito[1]>0 || restituito[4]>0))
                    risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                // This applies the same rule using restituito[2] alone.
                if(totaleUL>0)
                    risultato.addElement(new Double((((Double)risultato.elementAt(12)).doubleValue())*restituito[2]/totaleUL));
                else if (totaleUL==0 && restituito[2]>0)
                    risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                // The overlapping Eta windows 0–3, 0–5, 0–6, 0–8, 4–6 and 4–7 each copy element 12
                // or add 0; e.g. Eta=4 fills all terms but the 0–3 one.
                if(isCodFisc() && (Eta>=0 && Eta<=3))risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(isCodFisc() && (Eta>=0 && Eta<=5))risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(isCodFisc() && (Eta>=0 && Eta<=6))risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(isCodFisc() && (Eta>=0 && Eta<=8))risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(isCodFisc() && (Eta>=4 && Eta<=6))risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(isCodFisc() && (Eta>=4 && Eta<=7))risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                // Three staff flags follow: either flag set, LavDipPieno only, and LavDipParz
                // only.
                if(getDoubleValue("LavDipPieno")==1 || getDoubleValue("LavDipParz")==1)risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(getDoubleValue("LavDipPieno")==1) risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(getDoubleValue("LavDipParz")==1) risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
                if(INSPresente==1) risultato.addElement(new Double(((Double)risultato.elementAt(12)).doubleValue()));
                else risultato.addElement(new Double(0));
            }

        }
        catch(Exception e){
            // As in getAD, a failure leaves a shorter vector that is still returned.
            MetodiUtili.logEccezioni(e);
        }
        return risultato;

    }

  
}
