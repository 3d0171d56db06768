/*
 * Computes a percentage index, operating margin over revenue, for one tax study by picking a
 * formula from the study code and declaration model and running it on the data reached through the
 * inherited getters. The constructor builds a lookup table that maps a study code joined to a
 * model value onto the name of one of four formula methods, then calls the chosen method by
 * reflection on this same instance. Each formula writes its result into the inherited
 * valoreCalcolato field and raises the inherited flags segno, coerente and calcolabile, so callers
 * read the outcome from those fields once construction returns. The table must be filled before
 * the lookup, and each instance computes exactly once, during construction.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

// I . m.o.l. su vendite (in %)

public class MolVen extends Indice {
    
    /**
     * Keys are the study code followed by a model value (_740 or _750); values are method names
     * declared in this class. The table is filled once per instance and only read by the
     * constructor, so it carries no state after construction.
     */
    private Hashtable tabellaFormule;
 
    /**
     * Runs the whole computation: super(ques) first, so that codiceStudio, modelloDichiarazione,
     * min, max and the getters are available; then the table is built; then the formula is
     * dispatched. Nothing else needs calling afterwards.
     */
    public MolVen(Calcolo ques) {
        super(ques);
        
        // The table must exist before caricaTabellaFormule runs, and that load must finish before
        // the lookup below, or get would always return null.
        tabellaFormule = new Hashtable();
        caricaTabellaFormule();
        // getClass().toString() yields "class calcolo.MolVen" and substring(6) drops the "class "
        // prefix, leaving the name Class.forName expects. The key is codiceStudio +
        // modelloDichiarazione, e.g. "SM81U" joined to the value of _740, which selects
        // "formula2_740". getDeclaredMethod also finds the protected formulas because they are
        // declared in this class.
        try {
            // invoca per riflessione la formula associata a studio + modello
            Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String)tabellaFormule.get(new StringBuffer().append(ques.getCodiceStudio()).append(modelloDichiarazione).toString())).invoke(this);
        } catch(Exception e) {
            // Every failure lands here and is only logged: a study/model pair missing from the
            // table gives a null name, so the method lookup throws; any exception thrown inside a
            // formula reaches this point wrapped by invoke. In these cases no formula result is
            // written by this class.
            MetodiUtili.logEccezioni(e);
        }
    }
    
    /**
     * Registers each study code twice, once with _740 and once with _750, always with the same
     * formula, so both model values are computed identically. Adding a study means adding both
     * keys; a repeated put on an existing key replaces the earlier method name.
     */
    private void caricaTabellaFormule() {
        //modello 740
        //isa
        tabellaFormule.put(new StringBuffer().append("SD35U").append(_740).toString(), "formula1_740");//ESENTE
        // Same formula as the _740 key above; the pair pattern repeats for every study code that
        // follows.
        tabellaFormule.put(new StringBuffer().append("SD35U").append(_750).toString(), "formula1_740");//ESENTE

        //isb
        tabellaFormule.put(new StringBuffer().append("SM11B").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM11B").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM18B").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM18B").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM22A").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM22A").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM22B").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM22B").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM22C").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM22C").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM24U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM24U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM36U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM36U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM37U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM37U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM31U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM31U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM23U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM23U").append(_750).toString(), "formula1_740");//ESENTE

        //isc
        tabellaFormule.put(new StringBuffer().append("SD17U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD17U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD05U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD05U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD23U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD23U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM34U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM34U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD30U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD30U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM33U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM33U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD11U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD11U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM46U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM46U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD31U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD31U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD13U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD13U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD43U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD43U").append(_750).toString(), "formula1_740");//ESENTE

        //isd
        tabellaFormule.put(new StringBuffer().append("SM82U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM82U").append(_750).toString(), "formula1_740");//ESENTE

        //ise
        tabellaFormule.put(new StringBuffer().append("SM83U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM83U").append(_750).toString(), "formula1_740");//ESENTE

        //ish
        tabellaFormule.put(new StringBuffer().append("SM81U").append(_740).toString(), "formula2_740");
        tabellaFormule.put(new StringBuffer().append("SM81U").append(_750).toString(), "formula2_740");

        //iso
        tabellaFormule.put(new StringBuffer().append("SM41U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM41U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM84U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SM84U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD41U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD41U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD45U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD45U").append(_750).toString(), "formula1_740");//ESENTE

        //isu
        tabellaFormule.put(new StringBuffer().append("SD49U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD49U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD46U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD46U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD48U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD48U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD39U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD39U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD40U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD40U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD42U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD42U").append(_750).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD44U").append(_740).toString(), "formula1_740");//ESENTE
        tabellaFormule.put(new StringBuffer().append("SD44U").append(_750).toString(), "formula1_740");//ESENTE

        //ona
        tabellaFormule.put(new StringBuffer().append("TD06U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD06U").append(_750).toString(), "formula3_740");

        //onb
        tabellaFormule.put(new StringBuffer().append("TD07A").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD07A").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD07B").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD07B").append(_750).toString(), "formula3_740");

        //onc
        tabellaFormule.put(new StringBuffer().append("TD08U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD08U").append(_750).toString(), "formula3_740");

        //ond
        tabellaFormule.put(new StringBuffer().append("TD10B").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD10B").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD16U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD16U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD34U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD34U").append(_750).toString(), "formula3_740");

        //one
        tabellaFormule.put(new StringBuffer().append("TD04A").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD04A").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD04B").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD04B").append(_750).toString(), "formula3_740");

        //oof
        tabellaFormule.put(new StringBuffer().append("TD09A").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD09A").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD09B").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD09B").append(_750).toString(), "formula3_740");

        //oop
        tabellaFormule.put(new StringBuffer().append("TD19U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD19U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD20U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD20U").append(_750).toString(), "formula3_740");

        //oor
        tabellaFormule.put(new StringBuffer().append("TD18U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD18U").append(_750).toString(), "formula3_740");

        //oos
        tabellaFormule.put(new StringBuffer().append("TD32U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD32U").append(_750).toString(), "formula3_740");

        //oot
        tabellaFormule.put(new StringBuffer().append("TG74U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TG74U").append(_750).toString(), "formula3_740");

        //oou
        tabellaFormule.put(new StringBuffer().append("TD28U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD28U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD36U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD36U").append(_750).toString(), "formula3_740");

        //oov
        tabellaFormule.put(new StringBuffer().append("TD29U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD29U").append(_750).toString(), "formula3_740");

        //ozu
        tabellaFormule.put(new StringBuffer().append("TD26U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD26U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD24U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD24U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD25U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD25U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD27U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD27U").append(_750).toString(), "formula3_740");

        //grp
        tabellaFormule.put(new StringBuffer().append("TM37U").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM37U").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM22C").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM22C").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM25B").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM25B").append(_750).toString(), "formula4_740");

        // TD47U and TG55U sit outside the commented groups but follow the same formula3_740
        // routing.
        tabellaFormule.put(new StringBuffer().append("TD47U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD47U").append(_750).toString(), "formula3_740");

        tabellaFormule.put(new StringBuffer().append("TG55U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TG55U").append(_750).toString(), "formula3_740");

        //AGRICOLTURA
        tabellaFormule.put(new StringBuffer().append("TD03U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD03U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD14U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD14U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD21U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD21U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD22U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD22U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD33U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD33U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD35U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD35U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD37U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD37U").append(_750).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD38U").append(_740).toString(), "formula3_740");
        tabellaFormule.put(new StringBuffer().append("TD38U").append(_750).toString(), "formula3_740");

        //SEMPLIFICATI
        tabellaFormule.put(new StringBuffer().append("TM22B").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM22B").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM11U").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM11U").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM25A").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM25A").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM36U").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM36U").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM22A").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM22A").append(_750).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM18A").append(_740).toString(), "formula4_740");
        tabellaFormule.put(new StringBuffer().append("TM18A").append(_750).toString(), "formula4_740");
        
    }

    //Formula per modello 740 caso 1
    protected void formula1_740() throws Exception {
        // Margin as a percentage of revenue: value added minus employee costs, over revenue, times
        // 100. Called only by reflection from the constructor; the declared Exception lets getter
        // failures propagate back to the constructor's catch.
        try {
            // Example: getValoreAggiunto 50000, getSpeseLavDip 20000, getRicavi 200000 gives
            // 100*30000/200000 = 15. A negative margin such as 10000 - 20000 over 200000 gives -5.
            valoreCalcolato = 100*(getValoreAggiunto()-getSpeseLavDip())/(getRicavi());
            // A zero revenue gives Infinity or NaN in double arithmetic instead of an exception,
            // so it is converted into ArithmeticException here and takes the same path as a failed
            // division.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // segno marks a negative result on its own; it is set even when the value is also out
            // of range, so both flags can be 1 together, and it is never reset to 0 here.
            if (valoreCalcolato < 0) {
                segno = 1;
            } 
            // The bounds are inclusive: a value exactly equal to min or max is still in range.
            // With min 5 and max 40, a result of 15 leaves coerente untouched, while -5 sets both
            // segno and coerente.
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException e) {
            // A result that cannot be computed is stored as 0 and marked both not computable and
            // not coherent; segno keeps whatever value it had before.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    //Formula per modello 740 caso 2
    protected void formula2_740() throws Exception {
        // Same checks as formula1_740, but D04301 is added to both numerator and denominator, so
        // this amount counts as margin and as revenue at the same time.
        try {
            // Example: value added 40000, D04301 10000, employee costs 20000, revenue 190000 gives
            // 100*(40000+10000-20000)/(190000+10000) = 100*30000/200000 = 15. The denominator is
            // zero only when revenue and D04301 cancel out.
            valoreCalcolato = 100*(getValoreAggiunto()+getDoubleValue("D04301")-getSpeseLavDip())/(getRicavi()+getDoubleValue("D04301"));
            // A zero or cancelling denominator surfaces as Infinity or NaN and is routed to the
            // catch below.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // A negative margin, e.g. employee costs above value added plus D04301, sets segno.
            if (valoreCalcolato < 0) {
                segno = 1;
            } 
            // Coherence uses the inherited min and max with inclusive bounds, as in the other
            // formulas.
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException e) {
            // Same fallback as the other formulas: 0, not computable, not coherent.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    //Formula per modello 740 caso 3
    protected void formula3_740() throws Exception {
        // Identical structure to formula1_740; only the value-added source changes to
        // getValoreAggiunto2005, so results differ from formula1_740 only where the two getters
        // differ.
        try {
            // Example: getValoreAggiunto2005 60000, employee costs 15000, revenue 300000 gives
            // 100*45000/300000 = 15.
            valoreCalcolato = 100*(getValoreAggiunto2005()-getSpeseLavDip())/(getRicavi());
            // Zero revenue produces Infinity or NaN here and ends in the catch below.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // A negative value sets segno even when the value is also out of range.
            if (valoreCalcolato < 0) {
                segno = 1;
            } 
            // An out-of-range value sets coerente but keeps the computed number in
            // valoreCalcolato.
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException e) {
            // The fallback leaves segno unchanged and sets the other two flags to 1.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    //Formula per modello semplificati
    protected void formula4_740() throws Exception {
        // Margin built directly from revenue: revenue minus the max(0, getCv_1()) term, F01601,
        // F01501 and employee costs, over revenue, times 100.
        try {
            // Example: revenue 100000, max term 40000, F01601 5000, F01501 5000, employee costs
            // 20000 gives 100*30000/100000 = 30. Because revenue is both the start of the
            // numerator and the denominator, the result can never exceed 100 when all subtracted
            // amounts are zero or more.
            valoreCalcolato = 100*(getRicavi()-max(0,getCv_1())-getDoubleValue("F01601")-getDoubleValue("F01501")-getSpeseLavDip())/(getRicavi());
            // Zero revenue gives NaN, since the numerator can also be zero, or Infinity, and
            // either is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // Costs above revenue give a negative percentage and set segno.
            if (valoreCalcolato < 0) {
                segno = 1;
            } 
            // Out-of-range values keep their computed number while coerente is set.
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException e) {
            // Same fallback as the other three formulas.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Fixed label of the index; the '%' char is joined as text, giving "Margine operativo lordo
     * sulle vendite (in %)".
     */
    public String getDescrizione() {
        return "Margine operativo lordo sulle vendite (in "+'%'+")";
    }   
}
