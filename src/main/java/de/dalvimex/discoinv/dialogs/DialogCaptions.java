package de.dalvimex.discoinv.dialogs;

/**
	Helper class for definition of captions of assignment dialogs.
*/
class DialogCaptions {

	/**
		returns beverage choose panel caption

		@return beverage choose panel caption
	*/
	String getBeverageChoosePanelCaption() {
		return "Getr\u00e4nk ausw\u00e4hlen";
	}

	/**
		returns beverage chosen panel caption

		@return beverage chosen panel caption
	*/
	String getBeverageChosenPanelCaption() {
		return "Gew\u00e4hlte Getr\u00e4nke";
	}

	/**
		returns beverage object caption

		@return beverage object caption
	*/
	String getBeverageObjectCaption() {
		return "Getr\u00e4nk:";
	}

	/**
		returns miscellaneous choose panel caption

		@return miscellaneous choose panel caption
	*/
	String getMiscChoosePanelCaption() {
		return "Sonstiges ausw\u00e4hlen";
	}

	/**
		returns miscellaneous chosen panel caption

		@return miscellaneous chosen panel caption
	*/
	String getMiscChosenPanelCaption() {
		return "Gew\u00e4hlte Sonstige";
	}

	/**
		returns miscellaneous object caption

		@return miscellaneous object caption
	*/
	String getMiscObjectCaption() {
		return "Sonstiges:";
	}

	/**
		returns place choose panel caption

		@return place choose panel caption
	*/
	String getPlaceChoosePanelCaption() {
		return "Standorte ausw\u00e4hlen";
	}

	/**
		returns place chosen panel caption

		@return place chosen panel caption
	*/
	String getPlaceChosenPanelCaption() {
		return "Gew\u00e4hlte Standorte";
	}

	/**
		returns place object caption

		@return place object caption
	*/
	String getPlaceObjectCaption() {
		return "Standort:";
	}

	/**
		returns edit OK button caption

		@return edit OK button caption
	*/
	String getEditOkButtonCaption() {
		return "\u00c4nderungen \u00fcbernehmen";
	}

	/**
		returns add button caption for adding dialog

		@return add button caption
	*/
	String getAddButtonCaptionForAdd() {
		return "Hinzuf\u00fcgen";
	}

	/**
		returns add button caption for editing dialog

		@return add button caption
	*/
	String getAddButtonCaptionForEdit() {
		return "\u00dcbernehmen";
	}
}
