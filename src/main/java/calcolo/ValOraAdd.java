/*
 * Computes one index per study: an amount, mostly a value-added figure, divided by a worker count
 * times 312 times 8 (2496), then checked against the inherited min and max bounds. The constructor
 * fills a table that maps study code plus declaration model to a method name, then calls that
 * method by reflection. So at most one formula runs per instance, and its output is left in the
 * inherited fields valoreCalcolato, segno, coerente and calcolabile. The _740 and _760 methods
 * come in pairs that differ in their worker getter, or in the first argument to getNumAdd2005 (5
 * for _740, 6 for _760).
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * The whole computation happens while the object is built, so the result fields already hold their
 * final values when the constructor returns.
 */
public class ValOraAdd extends Indice{
    /**
     * Maps study code concatenated with _740 or _750 to the name of a no-argument formula method
     * declared in this class; it must be filled before the reflective lookup reads it.
     */
    private Hashtable tabellaFormule;

    /**
     * The lookup key reads the inherited modelloDichiarazione, which must already match the _740
     * or _750 suffix used in the table, or no formula runs.
     */
    public ValOraAdd(Calcolo objCalcolo){
        super(objCalcolo);
        tabellaFormule = new Hashtable();
        // Must come before the reflective call; on an empty table get returns null for every key.
        this.caricaTabellaFormule();

        // getClass().toString() yields "class " plus the qualified name, so substring(6) strips
        // that prefix for Class.forName. getDeclaredMethod only finds parameterless methods
        // declared in that class. Example: study SG82U with the 750 model looks up "SG82U"+_750,
        // gets "formula2_760" and invokes it on this instance.
        try{
            //invoca per riflessione la formula scelta dalla tabella,
            //con chiave composta da codice studio e modello di dichiarazione
            Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String)tabellaFormule.get(objCalcolo.getCodiceStudio() + modelloDichiarazione), new Class[]{}).invoke(this, new Object[]{});
        } catch(Exception e){
            // Failures are logged and swallowed. An unknown study/model pair makes get return
            // null, so getDeclaredMethod throws, and other exceptions from inside a formula arrive
            // wrapped by invoke. Either way the constructor still completes.
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Each study code gets a _740 key and a _750 key, and every _750 key names the matching _760
     * method. Several codes share a formula; for example, SK23U and SK26U both use formula3. A new
     * study needs both keys, naming methods declared here, or the lookup fails into the log.
     */
    private void caricaTabellaFormule(){
        tabellaFormule.put("SG66U" + _740, "formula1_740");
        tabellaFormule.put("SG66U" + _750, "formula1_760");

        tabellaFormule.put("SG82U" + _740, "formula2_740");
        tabellaFormule.put("SG82U" + _750, "formula2_760");

        tabellaFormule.put("SK23U" + _740, "formula3_740");
        tabellaFormule.put("SK23U" + _750, "formula3_760");

        tabellaFormule.put("SG87U" + _740, "formula4_740");
        tabellaFormule.put("SG87U" + _750, "formula4_760");

        tabellaFormule.put("SG53U" + _740, "formula5_740");
        tabellaFormule.put("SG53U" + _750, "formula5_760");

        tabellaFormule.put("SG41U" + _740, "formula9_740");
        tabellaFormule.put("SG41U" + _750, "formula9_760");

        tabellaFormule.put("SK26U" + _740, "formula3_740");
        tabellaFormule.put("SK26U" + _750, "formula3_760");

        tabellaFormule.put("SG92U" + _740, "formula6_740");
        tabellaFormule.put("SG92U" + _750, "formula6_760");

        tabellaFormule.put("SG91U" + _740, "formula7_740");
        tabellaFormule.put("SG91U" + _750, "formula7_760");

        tabellaFormule.put("SG93U" + _740, "formula8_740");
        tabellaFormule.put("SG93U" + _750, "formula8_760");

        // From here most codes use the getValoreAggiunto2005/getNumAdd2005 formulas; the same
        // formula name appears under several codes.
        tabellaFormule.put("TG31U" + _740, "formula10_740");
        tabellaFormule.put("TG31U" + _750, "formula10_760");

        tabellaFormule.put("TG34U" + _740, "formula10_740");
        tabellaFormule.put("TG34U" + _750, "formula10_760");

        tabellaFormule.put("TG70U" + _740, "formula10_740");
        tabellaFormule.put("TG70U" + _750, "formula10_760");

        tabellaFormule.put("TG74U" + _740, "formula11_740");
        tabellaFormule.put("TG74U" + _750, "formula11_760");

        tabellaFormule.put("TK08U" + _740, "formula11_740");
        tabellaFormule.put("TK08U" + _750, "formula11_760");

        tabellaFormule.put("TK16U" + _740, "formula12_740");
        tabellaFormule.put("TK16U" + _750, "formula12_760");

        tabellaFormule.put("TK21U" + _740, "formula12_740");
        tabellaFormule.put("TK21U" + _750, "formula12_760");

        tabellaFormule.put("SG96U" + _740, "formula13_740");
        tabellaFormule.put("SG96U" + _750, "formula13_760");

        tabellaFormule.put("TG66U" + _740, "formula10_740");
        tabellaFormule.put("TG66U" + _750, "formula10_760");

        tabellaFormule.put("TG33U" + _740, "formula10_740");
        tabellaFormule.put("TG33U" + _750, "formula10_760");

        tabellaFormule.put("TG51U" + _740, "formula14_740");
        tabellaFormule.put("TG51U" + _750, "formula14_760");

        tabellaFormule.put("TG46U" + _740, "formula10_740");
        tabellaFormule.put("TG46U" + _750, "formula10_760");

        tabellaFormule.put("TK19U" + _740, "formula12_740");
        tabellaFormule.put("TK19U" + _750, "formula12_760");
    }

    /**
     * Only the formula1 pair rescales. Value, min and max are all divided by 1.93627, so the range
     * test compares like with like. Example: value added 4992000 with 2 workers gives
     * 4992000/(2*2496)=1000, which becomes about 516.46 after rescaling.
     */
    protected void formula1_740() throws Exception{
        try{
            // When this division is done in floating point, a zero worker count gives Infinity, or
            // NaN if the numerator is also zero, rather than an exception. Hence the explicit
            // check below.
            valoreCalcolato = getValoreAggiunto() / (getNumAdd740_17() * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                // Thrown so that non-finite results share the catch path with genuine arithmetic
                // failures.
                throw new ArithmeticException();
            }

            // Nothing after this point throws ArithmeticException, so min and max are divided
            // exactly once whether the try completes or the catch runs.
            valoreCalcolato /= 1.93627;
            min /= 1.93627;
            max /= 1.93627;

            // segno and coerente are only ever set to 1 here, never cleared back.
            if(valoreCalcolato < 0) segno = 1;
            // The bounds are inclusive: a value equal to min or max still counts as coherent.
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            // A failure forces the value to 0 and marks the index both not computable and
            // incoherent; segno is left as it was.
            calcolabile = 1;
            coerente = 1;

            // The exception is thrown before the rescaling in the try, so the bounds are scaled
            // here to keep them in the same units on every path.
            min /= 1.93627;
            max /= 1.93627;
        }
    }

    /**
     * Same as formula1_740, including the 1.93627 rescaling of value and bounds, but the worker
     * count comes from getNumAdd750760_17.
     */
    protected void formula1_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd750760_17() * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            valoreCalcolato /= 1.93627;
            min /= 1.93627;
            max /= 1.93627;

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;

            min /= 1.93627;
            max /= 1.93627;
        }
    }

    /**
     * Computes only when calcolo.tipoReddito is 1. Otherwise valoreCalcolato keeps whatever it
     * held on entry, and the finite check and flag tests still run on that value.
     */
    protected void formula2_740() throws Exception{
        try{
            if(calcolo.tipoReddito == 1){
                valoreCalcolato = getValoreAggiunto() / (getNumAdd740_SG82_18() * 312 * 8);
            }

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Mirror of formula2_740 for the 750/760 model, using getNumAdd750760_SG82_18 for the worker
     * count.
     */
    protected void formula2_760() throws Exception{
        try{
            if(calcolo.tipoReddito == 1){
                valoreCalcolato = getValoreAggiunto() / (getNumAdd750760_SG82_18() * 312 * 8);
            }

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same shape as formula2, guarded by tipoReddito, but with the _12 worker getter; the table
     * routes both SK23U and SK26U here.
     */
    protected void formula3_740() throws Exception{
        try{
            if(calcolo.tipoReddito == 1){
                valoreCalcolato = getValoreAggiunto() / (getNumAdd740_12() * 312 * 8);
            }

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750/760 counterpart of formula3_740, using getNumAdd750760_12.
     */
    protected void formula3_760() throws Exception{
        try{
            if(calcolo.tipoReddito == 1){
                valoreCalcolato = getValoreAggiunto() / (getNumAdd750760_12() * 312 * 8);
            }

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Computes unconditionally, unlike formula2 and formula3; the SG87U worker getter is called
     * with argument 1.
     */
    protected void formula4_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd740_16_SG87U(1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750/760 counterpart of formula4_740, using the 750760 SG87U getter with the same argument.
     */
    protected void formula4_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd750760_16_SG87U(1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Value added over the SG53U worker count (argument 1), with no tipoReddito guard.
     */
    protected void formula5_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd740_16_SG53U(1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750/760 counterpart of formula5_740.
     */
    protected void formula5_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd750760_16_SG53U(1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The numerator is getRicavi() minus F01201, plus F01301, minus F01401, F01501 and F01601,
     * divided by the _13 worker count times 2496. Example: ricavi 100000, F01201 20000, F01301
     * 5000, the rest 0, one worker: 85000/2496 ≈ 34.05.
     */
    protected void formula6_740() throws Exception{
        try{
            valoreCalcolato = (getRicavi() - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - getDoubleValue("F01501") - getDoubleValue("F01601")) / (getNumAdd740_13() * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same numerator as formula6_740 over the 750760 _13 worker count.
     */
    protected void formula6_760() throws Exception{
        try{
            valoreCalcolato = (getRicavi() - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - getDoubleValue("F01501") - getDoubleValue("F01601")) / (getNumAdd750760_13() * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same numerator as formula6, over the SG87U worker count that formula4 uses. Unlike formula2
     * and formula3, the finite check and flag tests sit inside the tipoReddito test, so when
     * tipoReddito is not 1 the method changes nothing.
     */
    protected void formula7_740() throws Exception{
        try{
            if(calcolo.tipoReddito == 1){
                valoreCalcolato = (getRicavi() - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - getDoubleValue("F01501") - getDoubleValue("F01601")) / (getNumAdd740_16_SG87U(1) * 312 * 8);

                //trattamento NaN e Infinity
                if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                    throw new ArithmeticException();
                }

                if(valoreCalcolato < 0) segno = 1;
                if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            }
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750/760 counterpart of formula7_740, with the same guard placement.
     */
    protected void formula7_760() throws Exception{
        try{
            if(calcolo.tipoReddito == 1){
                valoreCalcolato = (getRicavi() - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - getDoubleValue("F01501") - getDoubleValue("F01601")) / (getNumAdd750760_16_SG87U(1) * 312 * 8);

                //trattamento NaN e Infinity
                if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                    throw new ArithmeticException();
                }

                if(valoreCalcolato < 0) segno = 1;
                if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            }
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Value added over the _15 worker count; the table uses it for SG93U.
     */
    protected void formula8_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd740_15() * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750/760 counterpart of formula8_740.
     */
    protected void formula8_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto() / (getNumAdd750760_15() * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Like formula6, but it starts from F00101 instead of getRicavi(); of the other five fields
     * only F01301 is added. The worker count comes from the SG41U getter with argument 1.
     */
    protected void formula9_740() throws Exception{
        try{
            valoreCalcolato = (getDoubleValue("F00101") - getDoubleValue("F01501") - getDoubleValue("F01601") - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401")) / (getNumAdd740_17_SG41U(1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750/760 counterpart of formula9_740; the numerator is unchanged.
     */
    protected void formula9_760() throws Exception{
        try{
            valoreCalcolato = (getDoubleValue("F00101") - getDoubleValue("F01501") - getDoubleValue("F01601") - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401")) / (getNumAdd750760_17_SG41U(1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Uses getValoreAggiunto2005 over getNumAdd2005(5, 1); the table maps six TG codes here
     * (TG31U, TG34U, TG70U, TG66U, TG33U, TG46U).
     */
    protected void formula10_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(5, 1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same as formula10_740 with first argument 6 to getNumAdd2005.
     */
    protected void formula10_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(6, 1) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula10 with second argument 4; used by TG74U and TK08U.
     */
    protected void formula11_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(5, 4) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 form of formula11, passing 6 and 4.
     */
    protected void formula11_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(6, 4) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula10 with second argument 6; used by TK16U, TK21U and TK19U.
     */
    protected void formula12_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(5, 6) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 form of formula12, passing 6 and 6.
     */
    protected void formula12_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(6, 6) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Second argument 3, used for SG96U. Here the count goes straight into the divisor, while
     * formula13_760 first passes it through calcolo.max with 1.0.
     */
    protected void formula13_740() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (getNumAdd2005(5,3) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Computes only when getRicavi() is strictly positive. The numerator is ricavi minus
     * (getCvProd_1() plus F00602 minus F00702) minus F01601, over getNumAdd2005(5, 1) times 2496.
     * Example: ricavi 50000, cvProd 20000, F00602 1000, F00702 0, F01601 4000, one worker:
     * 25000/2496 ≈ 10.02.
     */
    protected void formula14_740() throws Exception{
        try{
            // Read once into a local so the positivity test and the numerator use the same figure.
            double ricavi = getRicavi();

            if(ricavi > 0){
                valoreCalcolato = (ricavi - (getCvProd_1() + getDoubleValue("F00602") - getDoubleValue("F00702")) - getDoubleValue("F01601")) / (getNumAdd2005(5, 1) * 312 * 8);

                //trattamento NaN e Infinity
                if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                    throw new ArithmeticException();
                }

                if(valoreCalcolato < 0) segno = 1;
                if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            } else{
                // Zero or negative ricavi give the same not-computable outcome as the catch,
                // without attempting the division.
                valoreCalcolato = 0;
                calcolabile = 1;
                coerente = 1;
            }
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 form of formula14, passing 6 as the first argument to getNumAdd2005; the ricavi guard
     * and numerator are the same.
     */
    protected void formula14_760() throws Exception{
        try{
            double ricavi = getRicavi();

            if(ricavi > 0){
                valoreCalcolato = (ricavi - (getCvProd_1() + getDoubleValue("F00602") - getDoubleValue("F00702")) - getDoubleValue("F01601")) / (getNumAdd2005(6, 1) * 312 * 8);

                //trattamento NaN e Infinity
                if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                    throw new ArithmeticException();
                }

                if(valoreCalcolato < 0) segno = 1;
                if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            } else{
                valoreCalcolato = 0;
                calcolabile = 1;
                coerente = 1;
            }
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Paired with formula13_740 through the SG96U entries even though it is declared later. The
     * getNumAdd2005(6, 3) count is passed with 1.0 to calcolo.max before scaling by 2496.
     */
    protected void formula13_760() throws Exception{
        try{
            valoreCalcolato = getValoreAggiunto2005() / (calcolo.max(getNumAdd2005(6,3),1.0) * 312 * 8);

            //trattamento NaN e Infinity
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }

            if(valoreCalcolato < 0) segno = 1;
            if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
        } catch(ArithmeticException e){
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The label is fixed and does not depend on which formula ran.
     */
    public String getDescrizione(){
        return "Valore aggiunto orario per addetto";
    }
}
