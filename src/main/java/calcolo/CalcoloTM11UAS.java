/*
 * Adds a corrective pass to CalcoloTM11U. getRegressioneAS takes a regression vector and rescales
 * its entries at indexes 7 to 17 by comparing a CV value with a threshold set for each index.
 * Every other entry is copied as it is. The two CV values it compares are the first element of the
 * vector that convertiFattoriCorrettivi builds from vetAS and the first element of vet itself. The
 * constructors only pass their arguments on to CalcoloTM11U.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Dati unit str utili al calcolo delle regressioni.
 * TM11UAS
 */

public class CalcoloTM11UAS extends CalcoloTM11U{
    public CalcoloTM11UAS(Posizione posizione) {
        super(posizione);
    }

    public CalcoloTM11UAS(Posizione posizione, Object[] valoriCampioneRiferimento) {
        super(posizione, valoriCampioneRiferimento);
    }
    /**
     * Each rescaled index follows one rule with its own threshold T, rising from 45000 at index 7
     * to 250000 at index 17. If abbatCVCond <= T the entry is kept. Otherwise it is multiplied by
     * max(T, abbatCVCondAB) / abbatCVCond. Example with T = 45000 and abbatCVCond = 60000:
     * abbatCVCondAB = 40000 gives 45000/60000 = 0.75, and abbatCVCondAB = 50000 gives 50000/60000
     * ≈ 0.833. The result has the same length as vet. A non-Double element makes a cast throw to
     * the caller.
     */
    @Override
    public Vector getRegressioneAS(Vector vet,Vector vetAS,boolean asIndiretta) throws Exception{
        Vector indPAP = new Vector();
        // CV after conversion of vetAS. It is the divisor in every scale factor below, but it is
        // used as a divisor only once it exceeds a positive threshold, so it is never zero there.
        double abbatCVCond = ((Double)convertiFattoriCorrettivi(vetAS).elementAt(0)).doubleValue();// variabile  1
        // CV as it stands in vet, the vector being rescaled; it decides between the threshold
        // ratio and its own ratio.
        double abbatCVCondAB = ((Double)vet.elementAt(0)).doubleValue();// variabile  1
        Vector indF = new Vector();
        for(int i=0;i<vet.size();i++){//inizio for sulle variabili
           switch(i){
               // The thresholds are int literals, but dividing one by the double abbatCVCond gives
               // a floating-point ratio, not integer division.
               case 7: //Terr.Med.Grande Dim
                   if(abbatCVCond<=45000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=45000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(45000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;
               case 8: //Terr.Sup.Med.Grande
                   if(abbatCVCond<=70000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=70000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(70000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 9: //Territorio ponderato
                   if(abbatCVCond<=80000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=80000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(80000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               // Indexes 10 to 17 repeat the same rule with thresholds 90000, 110000, 120000,
               // 140000, 170000, 190000, 210000 and 250000.
               case 10:
                   if(abbatCVCond<=90000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=90000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(90000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 11:
                   if(abbatCVCond<=110000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=110000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(110000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 12:
                   if(abbatCVCond<=120000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=120000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(120000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 13:
                   if(abbatCVCond<=140000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=140000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(140000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 14:
                   if(abbatCVCond<=170000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=170000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(170000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 15:
                   if(abbatCVCond<=190000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=190000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(190000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 16:
                   if(abbatCVCond<=210000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=210000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(210000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               case 17:
                   if(abbatCVCond<=250000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*1));
                   }
                   else if(abbatCVCondAB<=250000){
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(250000/abbatCVCond)));
                   }
                   else{
                       indF.addElement(new Double(((Double)vet.elementAt(i)).doubleValue()*(abbatCVCondAB/abbatCVCond)));
                   }
                   break;

               // Indexes 0 to 6 and any index past 17 pass through unchanged, including the CV
               // entry at index 0.
               default:
                   indF.addElement((Double)vet.elementAt(i));
           }
        }//fine for sulle variabili
        return indF;
    }
}
