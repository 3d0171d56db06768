/*
 * Copies values between paired fields of a study form: when a watched source field changes, its
 * value is written into the target field paired with it for the current study code. The
 * constructor builds the rule tables and registers this object as a listener on every source field
 * found in the field table. The listener is registered for the source fields of both studies, but
 * modelChanged applies only the rules of the study code passed to the constructor. Field tables
 * and listener setup happen once, in the constructor.
 */
package alvirex.utility;

import beansModel.ControlloFormaleException;
import beansModel.DocumentModel;
import beansModel.AlvirexModel;
import beansModel.ModelEvent;
import beansModel.ModelListener;

import java.util.Hashtable;

public class Sincronizzatore implements ModelListener {

	/**
	 * One source-to-target pairing; field1 is the field whose changes are watched and field2 is
	 * the field that receives its value.
	 */
	private class Rule {
		private String token = null;
		private String field1 = null;
		private String field2 = null;
	  
		/**
		 * Only the "->" token is accepted, compared case-sensitively; any other token prints the
		 * two field codes and ends the whole process through System.exit(0), so a bad entry in a
		 * rule table stops the program at construction.
		 */
		private Rule(String szF1,String szToken,String szF2) {
			// controlla che il token sia valido
			field1 = szF1;
			field2 = szF2;
			if(szToken.equals(TOKEN_SX2DX)) {
				// - :: se il campo code e' uguale szF1 
				// allora imposta szF2 con il valore di szF1
				token = szToken;
			}
			else {
				System.err.println("ERRORE: token sincronizzazione non valido per i campi");
				System.err.println(szF1);
				System.err.println(szF2);
				System.exit(0);
			}
		}

		private String[] getFieldsToListen() {
			return new String[]{field1};
		}

		/**
		 * Matches the field code without regard to case, so "c02201" matches a rule on "C02201"
		 * and returns its target; a code that is not this rule's source gives null.
		 */
		private String getFieldToSynch(String szFieldCode) {
			if(token.equalsIgnoreCase(TOKEN_SX2DX))
				if(szFieldCode.equalsIgnoreCase(field1))
					return field2;
			return null;
		}
	}

	private final static String TOKEN_SX2DX = "->";

	/**
	 * Field code to AlvirexModel; the caller's table itself is stored, so fields added to it later
	 * are visible to modelChanged lookups.
	 */
	private Hashtable m_kHtFields = null;
	private String m_kSzStudyCode = null;
	private Hashtable m_kHtSynchHTable = null;

	public Sincronizzatore(String szStudyCode,Hashtable htFields) {
		  super();
		  m_kHtFields = htFields;  
		  m_kSzStudyCode = szStudyCode;
		  initModelListener();
	}

	/**
	 * Keys are study codes and values are Rule arrays; a study code missing from this table makes
	 * modelChanged do nothing.
	 */
	private void initSynchTable() {
				
		m_kHtSynchHTable = new Hashtable();
		 
		final Rule[] m_kASD40USynchA = new Rule[] {
			new Rule("C02201",TOKEN_SX2DX,"Z00701"), new Rule("C02301",TOKEN_SX2DX,"Z00801"),
			new Rule("C02401",TOKEN_SX2DX,"Z00901"), new Rule("C02501",TOKEN_SX2DX,"Z01001"),
			new Rule("C02601",TOKEN_SX2DX,"Z01101"), new Rule("C02701",TOKEN_SX2DX,"Z01201"),
			new Rule("C02801",TOKEN_SX2DX,"Z01301"), new Rule("D04901",TOKEN_SX2DX,"Z02101"), 
			new Rule("D05101",TOKEN_SX2DX,"Z02401"), new Rule("D05201",TOKEN_SX2DX,"Z02501"),
			new Rule("D05301",TOKEN_SX2DX,"Z02601"), new Rule("D05801",TOKEN_SX2DX,"Z03201"),
			new Rule("D06001",TOKEN_SX2DX,"Z03401"), new Rule("D06101",TOKEN_SX2DX,"Z03501")
		};
		m_kHtSynchHTable.put("SD40U",m_kASD40USynchA);

		// The same source code can map to a different target per study: C02701 feeds Z01201 under
		// SD40U but Z01001 under SD41U.
		final Rule[] m_kASD41USynchA = new Rule[] {
			new Rule("C02201",TOKEN_SX2DX,"Z00701"), new Rule("C02301",TOKEN_SX2DX,"Z00801"),
			new Rule("C02401",TOKEN_SX2DX,"Z00901"), new Rule("C02701",TOKEN_SX2DX,"Z01001"),
			new Rule("C02801",TOKEN_SX2DX,"Z01201"), new Rule("D05701",TOKEN_SX2DX,"Z03301"), 
			new Rule("D05801",TOKEN_SX2DX,"Z03401"),new Rule("D05901",TOKEN_SX2DX,"Z03501"),
			new Rule("D06001",TOKEN_SX2DX,"Z03601"), new Rule("D06101",TOKEN_SX2DX,"Z03701"),
			new Rule("D06201",TOKEN_SX2DX,"Z03801"), new Rule("D06301",TOKEN_SX2DX,"Z03901"),
			new Rule("D06401",TOKEN_SX2DX,"Z04101"), new Rule("D06501",TOKEN_SX2DX,"Z04201"),
			new Rule("D06601",TOKEN_SX2DX,"Z04301"), new Rule("D06701",TOKEN_SX2DX,"Z04401"),
			new Rule("D06801",TOKEN_SX2DX,"Z04501"), new Rule("D06901",TOKEN_SX2DX,"Z04601"),
			new Rule("D07101",TOKEN_SX2DX,"Z04801"), new Rule("D07201",TOKEN_SX2DX,"Z04901"),
			new Rule("D07301",TOKEN_SX2DX,"Z05001"), new Rule("D07701",TOKEN_SX2DX,"Z05201"),
			new Rule("D07901",TOKEN_SX2DX,"Z05401")
		};
		
		m_kHtSynchHTable.put("SD41U",m_kASD41USynchA);	  

	}

	/**
	 * Walks the rules of every study, not only the current one, and subscribes to each source
	 * field that exists in the field table.
	 */
	private void initModelListener() {
		
		String[] m_kASzKeySetA = null;
		String m_kSzKey = null;

		Rule[] m_kASyncRuleA = null;
		String[] m_kASzFieldToListenA = null; 
		  
		AlvirexModel m_kModel = null;

		// The table is built lazily here because the constructor calls this method before anything
		// else reads m_kHtSynchHTable.
		if(m_kHtSynchHTable == null)
			initSynchTable();
		  
		m_kASzKeySetA = (String[])m_kHtSynchHTable.keySet().toArray(new String[0]);
		for(int i=0;i<m_kASzKeySetA.length;i++) {
			m_kSzKey = m_kASzKeySetA[i];
			m_kASyncRuleA = (Rule[])m_kHtSynchHTable.get(m_kSzKey);	 
			for(int j=0;j<m_kASyncRuleA.length;j++) {
				m_kASzFieldToListenA = m_kASyncRuleA[j].getFieldsToListen();
				for(int k=0;k<m_kASzFieldToListenA.length;k++)
					if((m_kModel = (AlvirexModel)(m_kHtFields.get(m_kASzFieldToListenA[k]))) != null)
						m_kModel.addModelListener(this,false);		    
			}	 
		}

	}

	/**
	 * The event source is taken as the DocumentModel that changed; its code selects the rules to
	 * fire and its value is copied to each matching target.
	 */
	public void modelChanged(ModelEvent e) {
		
		DocumentModel m_kDoc = (DocumentModel)e.getSource();

		String m_kSzField = null;
		AlvirexModel m_kModel = null;
		// With an unknown study code the lookup returns null, and there is nothing to apply.
		Rule[] m_kASyncRuleA = (Rule[])m_kHtSynchHTable.get(m_kSzStudyCode);
		if(m_kASyncRuleA == null)
			return;
		
		// Every rule is checked, not just the first match; e.g. under SD40U a change to D04901
		// matches only its own rule and copies the value into Z02101.
		for(int i=0;i<m_kASyncRuleA.length;i++) {
			if((m_kSzField = m_kASyncRuleA[i].getFieldToSynch(m_kDoc.getCode())) != null) {
				m_kModel = (AlvirexModel)(m_kHtFields.get(m_kSzField));
				try {
					m_kModel.setValue(m_kDoc.getValue());
				}catch(ControlloFormaleException exc) {}
			}
		}

	}
}
