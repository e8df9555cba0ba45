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
		// Plain constant strings. Each association dialog keeps its own instance and uses the
		// choose/chosen/object triple for its kind: beverages, miscellaneous objects or places.
		return "Getränk auswählen";
	}

	/**
		returns beverage chosen panel caption

		@return beverage chosen panel caption
	*/
	String getBeverageChosenPanelCaption() {
		return "Gewählte Getränke";
	}

	/**
		returns beverage object caption

		@return beverage object caption
	*/
	String getBeverageObjectCaption() {
		return "Getränk:";
	}

	/**
		returns miscellaneous choose panel caption

		@return miscellaneous choose panel caption
	*/
	String getMiscChoosePanelCaption() {
		return "Sonstiges auswählen";
	}

	/**
		returns miscellaneous chosen panel caption

		@return miscellaneous chosen panel caption
	*/
	String getMiscChosenPanelCaption() {
		return "Gewählte Sonstige";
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
		return "Standorte auswählen";
	}

	/**
		returns place chosen panel caption

		@return place chosen panel caption
	*/
	String getPlaceChosenPanelCaption() {
		return "Gewählte Standorte";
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
		// Shared OK caption of all edit-association dialogs.
		return "Änderungen übernehmen";
	}

	/**
		returns add button caption for adding dialog

		@return add button caption
	*/
	String getAddButtonCaptionForAdd() {
		// There are two add captions: this one for adding dialogs, the next one for editing
		// dialogs.
		return "Hinzufügen";
	}

	/**
		returns add button caption for editing dialog

		@return add button caption
	*/
	String getAddButtonCaptionForEdit() {
		return "Übernehmen";
	}
}
