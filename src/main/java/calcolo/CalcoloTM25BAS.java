/*
 * Rescales the capped regressors of a vector and copies every other index unchanged into a new
 * vector. Indices 1 to 5 use the same thresholds as the caps in CalcoloTM25B.getRegressione. Each
 * is multiplied by a factor built from its threshold, the vector's own index 0 and the first
 * converted correction factor. Unlike the superclass builders, exceptions propagate to the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM25BAS extends CalcoloTM25B{

	public CalcoloTM25BAS(Posizione posi){
		super(posi);
	}

	public CalcoloTM25BAS(Posizione posi, Object[] logContext){
		super(posi, logContext);
	}

	public Vector getRegressioneAS(Vector regrAS, Vector fattori,boolean prev)throws Exception{
		Vector newRegr=new Vector();
		Vector fc=convertiFattoriCorrettivi(fattori);
		// tetoCV is element 0 of the converted factors and prevCV element 0 of the input; both
		// must be Double, or the cast throws.
		double tetoCV=((Double)fc.elementAt(0)).doubleValue();
		double prevCV=((Double)regrAS.elementAt(0)).doubleValue();
		for(int i=0;i<regrAS.size();i++){
			switch(i){

			// Factor is 1 when tetoCV is within the threshold, threshold/tetoCV when only prevCV
			// is within it, else prevCV/tetoCV; e.g. threshold 50000, tetoCV 80000 and prevCV
			// 40000 give 0.625, and prevCV 60000 gives 0.75. Division happens only when tetoCV
			// exceeds the threshold, so a tetoCV of 0 never divides by zero.
			case 1://teto 50:
				if (tetoCV<=5.0E4)
					newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*1));
				else
					if(prevCV<=5.0E4)
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(5.0E4/tetoCV)));
					else
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(prevCV/tetoCV)));
				break;
			case 2://teto 70:
				if (tetoCV<=7.0E4)
					newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*1));
				else
					if(prevCV<=7.0E4)
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(7.0E4/tetoCV)));
					else
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(prevCV/tetoCV)));
				break;
			case 3://teto 100:
				if (tetoCV<=1.0E5)
					newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*1));
				else
					if(prevCV<=1.0E5)
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(1.0E5/tetoCV)));
					else
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(prevCV/tetoCV)));
				break;
			case 4://teto 150:
				if (tetoCV<=1.5E5)
					newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*1));
				else
					if(prevCV<=1.5E5)
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(1.5E5/tetoCV)));
					else
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(prevCV/tetoCV)));
				break;
			case 5://teto 200:
				if (tetoCV<=2.0E5)
					newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*1));
				else
					if(prevCV<=2.0E5)
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(2.0E5/tetoCV)));
					else
						newRegr.addElement(new Double(((Double)regrAS.elementAt(i)).doubleValue()*(prevCV/tetoCV)));
				break;
			default:
				newRegr.addElement((Double)regrAS.elementAt(i));
			}
		}
		return newRegr;

	}

}
