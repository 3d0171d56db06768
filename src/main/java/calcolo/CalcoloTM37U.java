/*
 * Builds, for one Posizione, eleven group labels, a twenty-five-value indicator vector from getAD
 * and a sixteen-value regression vector from getRegressione. Values come from getDoubleValue and
 * base-class helpers, appended at fixed positions. getRegressione first loads territorial clusters
 * and sets several model values, each followed by addRegr. Any exception is logged and the partly
 * built vector is returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM37U extends Calcolo {

  public CalcoloTM37U(Posizione posizione) {
    super(posizione);
  }
  
  public CalcoloTM37U(Posizione posizione, Object[] infoGenerali) {
    super(posizione, infoGenerali);
  }
  
  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioniGruppiOmogenei = new String[11];
    descrizioniGruppiOmogenei[0]  = "Ingrossi operanti prevalentemente nel comparto della cosmesi con vendita sul territorio, che acquistano per lo piu' prodotti esclusivi e/o personalizzati";
    descrizioniGruppiOmogenei[1]  = "Ingrossi di piu' grandi dimensioni che operano prevalentemente con vendita sul territorio e al dettaglio";
    descrizioniGruppiOmogenei[2]  = "Ingrossi con vendita al dettaglio che presentano un assortimento despecializzato";
    descrizioniGruppiOmogenei[3]  = "Ingrossi operanti principalmente nel comparto della detergenza con vendita prevalente sul territorio";
    descrizioniGruppiOmogenei[4]  = "Ingrossi tradizionali e cash & carry che si approvvigionano prevalentemente di prodotti esclusivi e/o personalizzati";
    descrizioniGruppiOmogenei[5]  = "Ingrossi di piu' grandi dimensioni operanti prevalentemente nel comparto della detergenza";
    descrizioniGruppiOmogenei[6]  = "Grossisti con vendita ambulante (tentata vendita)";
    descrizioniGruppiOmogenei[7]  = "Ingrossi tradizionali e cash & carry operanti nel comparto della cosmesi e della detergenza";
    descrizioniGruppiOmogenei[8]  = "Ingrossi operanti prevalentemente nel comparto della cosmesi che si rivolgono principalmente al canale professionale";
    descrizioniGruppiOmogenei[9]  = "Grossisti operanti con vendita ambulante (tentata vendita) prevalentemente nel comparto della detergenza";
    descrizioniGruppiOmogenei[10] = "Ingrossi di piu' grandi dimensioni con vendita prevalentemente sul territorio";
    return descrizioniGruppiOmogenei;
  }

  /**
   * The order follows no code sequence, and D00401 appears twice, as a flag at index 0 and raw at
   * index 14, so only a value's position identifies it.
   */
  public Vector getAD() {
    Vector situazioneAD = new Vector();
    double indiceAbbattimentoCF = 0;
    try {
      // With isCodFisc true, the formula adds 1.0 and uses A00702 among the codes divided by 100.
      // Otherwise A01102 and A01202 replace it in that sum and A01301 is added.
      if (isCodFisc()) indiceAbbattimentoCF = 1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
                                            + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.0;
      else indiceAbbattimentoCF = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
                                + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0
                                + getDoubleValue("A01301");
      // The flag is 1 when D00401 is at least 80: 80 gives 1, and 79.9 gives 0.
      if (getDoubleValue("D00401") >= 80.0) situazioneAD.addElement(new Double(1));
      else                                  situazioneAD.addElement(new Double(0));
      situazioneAD.addElement(new Double(getDoubleValue("D00301")));
      situazioneAD.addElement(new Double(getDoubleValue("D00501")));
      // Math.max floors the index at 1, at position 3.
      situazioneAD.addElement(new Double(Math.max(1,indiceAbbattimentoCF)));
      situazioneAD.addElement(new Double(getDoubleValue("D03001")));
      situazioneAD.addElement(new Double(getDoubleValue("D04601")));
      // getSommaUnitaLocali totals sit among the single values at indices 6, 8, 11, 12 and 17.
      situazioneAD.addElement(new Double(getSommaUnitaLocali("B00301")));
      situazioneAD.addElement(new Double(getDoubleValue("D00701")));
      situazioneAD.addElement(new Double(getSommaUnitaLocali("B00501")));
      situazioneAD.addElement(new Double(getDoubleValue("D01201")));
      situazioneAD.addElement(new Double(getDoubleValue("D02601")));
      situazioneAD.addElement(new Double(getSommaUnitaLocali("B00701")));
      situazioneAD.addElement(new Double(getSommaUnitaLocali("B01101")));
      situazioneAD.addElement(new Double(getDoubleValue("D00801")));
      situazioneAD.addElement(new Double(getDoubleValue("D00401")));
      situazioneAD.addElement(new Double(getDoubleValue("D01801")));
      situazioneAD.addElement(new Double(getDoubleValue("D02001")));
      situazioneAD.addElement(new Double(getSommaUnitaLocali("B00601")));
      situazioneAD.addElement(new Double(getDoubleValue("D00201")));
      situazioneAD.addElement(new Double(getDoubleValue("D00101")));
      situazioneAD.addElement(new Double(getDoubleValue("D03101")));
      situazioneAD.addElement(new Double(getDoubleValue("D02101")));
      situazioneAD.addElement(new Double(getDoubleValue("D01901")));
      situazioneAD.addElement(new Double(getDoubleValue("D01101")));
      situazioneAD.addElement(new Double(getDoubleValue("D01001")));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return situazioneAD;
  }
  
  public Vector getRegressione() {
    Vector regressione = new Vector();
    double cvCond, unitaLocaliCons;
    try {
      // The cluster array goes to impostaTerrPonderata before cvCond is read, and its entries 0,
      // 2, 3 and 4 are used later, so it needs at least five.
      double[] clusterTerritoriali = getClustersTerritoriali("sm21ter.txt", new String[]{"B00101","B00301","B00401","B00501"},false,true);
      impostaTerrPonderata(clusterTerritoriali);
      cvCond = getCvCond();
      this.setValueInAlvirexModel("CV", cvCond);
      this.addRegr(getModel("CV"));
      double costoProSer = getDoubleValue("F01501");
      this.setValueInAlvirexModel("CostoProdSer", costoProSer);
      this.addRegr(getModel("CostoProdSer"));
      double acqSpePre = getDoubleValue("F01601");
      this.setValueInAlvirexModel("SpeseAcqSer", acqSpePre);
      this.addRegr(getModel("SpeseAcqSer"));
      // This count over three codes is the divisor for indices 8 and 9.
      unitaLocaliCons = getUnitaLocaliCompilate(new String[]{"B00301", "B00401", "B00501"});
      double costoLav = calcolaAbbattimentoF12();
      this.setValueInAlvirexModel("SpeseLavDip", costoLav);
      this.addRegr(getModel("SpeseLavDip"));
      regressione.addElement(new Double(cvCond));
      // Indices 1-7 cap cvCond at 35000 up to 300000. For cvCond 60000 they are 35000, 50000,
      // 55000, 60000, 60000, 60000 and 60000.
      regressione.addElement(new Double(Math.min(cvCond,35000)));
      regressione.addElement(new Double(Math.min(cvCond,50000)));
      regressione.addElement(new Double(Math.min(cvCond,55000)));
      regressione.addElement(new Double(Math.min(cvCond,70000)));
      regressione.addElement(new Double(Math.min(cvCond,80000)));
      regressione.addElement(new Double(Math.min(cvCond,200000)));
      regressione.addElement(new Double(Math.min(cvCond,300000)));
      // Example: cvCond 90000, with cluster entries 0 and 3 summing to 1 and three units, gives
      // 30000. Zero units stores 0 instead of dividing.
      if (unitaLocaliCons != 0.0) regressione.addElement(new Double(cvCond * (clusterTerritoriali[0] + clusterTerritoriali[3]) / unitaLocaliCons));
      else                        regressione.addElement(new Double(0));
      if (unitaLocaliCons != 0.0) regressione.addElement(new Double(cvCond * (clusterTerritoriali[2] + clusterTerritoriali[4]) / unitaLocaliCons));
      else                        regressione.addElement(new Double(0));
      // Index 10 calls calcolaAbbattimentoF12 again, and index 11 reads F01601 again rather than
      // using acqSpePre.
      regressione.addElement(new Double(costoProSer + calcolaAbbattimentoF12() + acqSpePre));
      regressione.addElement(new Double(costoProSer + getDoubleValue("F01601")));
      regressione.addElement(new Double(getDoubleValue("F02901")));
      this.setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
      this.addRegr(getModel("Beni"));
      regressione.addElement(new Double(costoLav));
      regressione.addElement(new Double(getSociFam(3)));
      // Index 15 applies D00701 as a percentage of cvCond: 20 with cvCond 90000 gives 18000.
      regressione.addElement(new Double(getDoubleValue("D00701") * cvCond / 100));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return regressione;
  }

}
