/*
 * Rescales the regression coefficients for the SG42U study. Coefficients are copied unchanged
 * except at position 3 and at positions 4 to 8. Position 3 is scaled by the square root of F02901
 * over element 1 of the converted correction factors. Positions 4 to 8 match the five capped Cv
 * terms of getRegressione and are scaled by comparing each threshold with element 5 of those
 * factors and with element 0 of the coefficient vector.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * classe di calcolo as studi di settore
 * inserisce la specializzazione del calcolo degli studi di settore
 */

public class CalcoloSG42UAS extends CalcoloSG42U
{

  public CalcoloSG42UAS(Posizione posizione)
  {
    super(posizione);
  }
  public CalcoloSG42UAS(Posizione posizione,Object [] b)
  {super(posizione,b);}

  public java.util.Vector getRegressioneAS(Vector vettCoeffImm,Vector vettCoeffCorr, boolean freq) throws Exception
  {
    Vector dummy=new Vector();
    Vector fattoriCorr=convertiFattoriCorrettivi(vettCoeffCorr);

    // limCostiSociali and the mean come from the vector that convertiFattoriCorrettivi returns. cv
    // is read at index 0 of the incoming coefficient vector, not recomputed.
    double limCostiSociali=((Double)fattoriCorr.elementAt(5)).doubleValue();
    double cv=((Double)vettCoeffImm.elementAt(0)).doubleValue();
    double mediaSpesaPerServiziG00103=((Double)fattoriCorr.elementAt(1)).doubleValue();
    double costoAcqBeniStrF02901= getDoubleValue("F02901");
    Vector results= new Vector();
    for(int i=0;i<vettCoeffImm.size();i++)
    {
      switch(i)
      {
        // A mean of zero or less leaves position 3 unchanged. Example: F02901 = 40000 with a mean
        // of 10000 gives a factor of sqrt(4) = 2.
        case 3: if(mediaSpesaPerServiziG00103>0)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(java.lang.Math.sqrt(costoAcqBeniStrF02901/mediaSpesaPerServiziG00103))));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                break;
        // The factor is 1 when limCostiSociali is at or below the threshold,
        // threshold/limCostiSociali when cv is at or below it, and otherwise cv/limCostiSociali.
        // Both divisions run only when limCostiSociali exceeds a positive threshold. Example for
        // 50000: limit 100000 with cv 40000 gives 0.5, and with cv 80000 gives 0.8.
        case 4: if(limCostiSociali<=200000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                else if(cv<=200000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(200000/limCostiSociali)));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(cv/limCostiSociali)));
                break;
        case 5: if(limCostiSociali<=50000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                else if(cv<=50000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(50000/limCostiSociali)));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(cv/limCostiSociali)));
                break;
        case 6: if(limCostiSociali<=20000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                else if(cv<=20000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(20000/limCostiSociali)));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(cv/limCostiSociali)));
                break;
        case 7: if(limCostiSociali<=10000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                else if(cv<=10000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(10000/limCostiSociali)));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(cv/limCostiSociali)));
                break;
        case 8: if(limCostiSociali<=8000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                else if(cv<=8000)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(8000/limCostiSociali)));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(cv/limCostiSociali)));
                break;
        default:
                // Positions 0 to 2 and any beyond 8 are copied as they are. Each element must be a
                // Double, or the cast throws out of this method.
                results.addElement((Double)vettCoeffImm.elementAt(i));
                break;
      }
    }
    return results;
  }

}
