package edit;

/**
 * The fields that the edit screens change, as keys of the "onContinue" map that the details
 * pages hand to them; EMPTY ends the chain.
 */
public enum InputField {
	LOAN_AMOUNT,
	LOAN_INTEREST,
	LOAN_TENURE,
	START_DATE,
	FEES_CHARGES,
	EMI_SCHEME,
	MONTHLY_EXTRA_PAYMENT,
	YEARLY_EXTRA_PAYMENT,
	HALF_YEARLY_EXTRA_PAYMENT,
	QUARTERLY_EXTRA_PAYMENT,
	ONE_TIME_ONLY_EXTRA_PAYMENT,
	NOTES,
	EMPTY
}
